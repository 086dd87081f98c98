/*
 * Binds the settings-detail layout into twenty typed references besides the root. `inflate`
 * creates the view tree and passes its root to `bind`. `bind` checks nineteen children by id in a
 * fixed sequence and takes the root itself as `settingsDetailsParentLay`. Any missing child stops
 * binding with a NullPointerException naming that child's resource, so a partly built binding is
 * never returned.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerSettingsDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowIv;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final NestedScrollView container;

  /**
   * Typed only as View, like `dividerTopAction` and `rwTopDivider`, so callers get only View
   * methods without a further cast.
   */
  @NonNull
  public final View dividerBottomAction;

  @NonNull
  public final View dividerTopAction;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final MaterialTextView notificationTitleTv;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View rwTopDivider;

  @NonNull
  public final MaterialTextView selectorDescriptionTv;

  @NonNull
  public final AppCompatImageView selectorImg;

  /**
   * A ConstraintLayout found by id inside the tree, so it is a different view from the root.
   */
  @NonNull
  public final ConstraintLayout settingsActionContainer;

  /**
   * Same instance as `rootView`; `bind` assigns it from the cast root.
   */
  @NonNull
  public final ConstraintLayout settingsDetailsParentLay;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView txtDescription;

  @NonNull
  public final MaterialTextView txtDescription2;

  /**
   * A plain TextView rather than MaterialTextView, so `bind` types its lookup as TextView to
   * match.
   */
  @NonNull
  public final TextView txtDescriptionBottom;

  @NonNull
  public final MaterialTextView txtLink;

  @NonNull
  public final MaterialTextView txtOffDescriptionBottom;

  @NonNull
  public final MaterialTextView txtTitle;

  public ControllerSettingsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowIv, @NonNull MaterialButton btnConfirm,
      @NonNull NestedScrollView container, @NonNull View dividerBottomAction,
      @NonNull View dividerTopAction, @NonNull AppBarLayout header,
      @NonNull MaterialTextView notificationTitleTv, @NonNull RecyclerView recycler,
      @NonNull View rwTopDivider, @NonNull MaterialTextView selectorDescriptionTv,
      @NonNull AppCompatImageView selectorImg, @NonNull ConstraintLayout settingsActionContainer,
      @NonNull ConstraintLayout settingsDetailsParentLay, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView txtDescription, @NonNull MaterialTextView txtDescription2,
      @NonNull TextView txtDescriptionBottom, @NonNull MaterialTextView txtLink,
      @NonNull MaterialTextView txtOffDescriptionBottom, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.btnConfirm = btnConfirm;
    this.container = container;
    this.dividerBottomAction = dividerBottomAction;
    this.dividerTopAction = dividerTopAction;
    this.header = header;
    this.notificationTitleTv = notificationTitleTv;
    this.recycler = recycler;
    this.rwTopDivider = rwTopDivider;
    this.selectorDescriptionTv = selectorDescriptionTv;
    this.selectorImg = selectorImg;
    this.settingsActionContainer = settingsActionContainer;
    this.settingsDetailsParentLay = settingsDetailsParentLay;
    this.toolbar = toolbar;
    this.txtDescription = txtDescription;
    this.txtDescription2 = txtDescription2;
    this.txtDescriptionBottom = txtDescriptionBottom;
    this.txtLink = txtLink;
    this.txtOffDescriptionBottom = txtOffDescriptionBottom;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerSettingsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with `parent` supplying layout params. It is added only when
    // attachToParent is true, which then needs a non-null parent or `addView` fails.
    View root = inflater.inflate(R.layout.controller__settings_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerSettingsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // `id` is reassigned before each of the nineteen lookups. If `recycler` is missing, the block
    // is left with `id` equal to `R.id.recycler`, and the views after it in the sequence are never
    // looked up.
    missingId: {
      id = R.id.arrow_iv;
      AppCompatImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The id constant comes from `com.flyco.tablayout`'s R class instead of the app's; the
      // lookup and failure handling match the other views.
      id = com.flyco.tablayout.R.id.container;
      NestedScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider_bottom_action;
      // Since the target type is View, any view carrying this id is accepted. For the typed
      // lookups, a wrong class throws ClassCastException at the assignment instead.
      View dividerBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottomAction == null) {
        break missingId;
      }

      id = R.id.divider_top_action;
      View dividerTopAction = ViewBindings.findChildViewById(rootView, id);
      if (dividerTopAction == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.notification_title_tv;
      MaterialTextView notificationTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitleTv == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rw_top_divider;
      View rwTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (rwTopDivider == null) {
        break missingId;
      }

      id = R.id.selector_description_tv;
      MaterialTextView selectorDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (selectorDescriptionTv == null) {
        break missingId;
      }

      id = R.id.selector_img;
      AppCompatImageView selectorImg = ViewBindings.findChildViewById(rootView, id);
      if (selectorImg == null) {
        break missingId;
      }

      id = R.id.settings_action_container;
      // Found by lookup, unlike `settingsDetailsParentLay` a few lines below, which is the root
      // itself.
      ConstraintLayout settingsActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsActionContainer == null) {
        break missingId;
      }

      // Cast rather than searched for; throws ClassCastException when the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout settingsDetailsParentLay = (ConstraintLayout) rootView;

      // `header` and `toolbar` are looked up separately and may sit anywhere under the root. Each
      // lookup searches the root's descendants, not just the header's.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_description;
      MaterialTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_description2;
      MaterialTextView txtDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription2 == null) {
        break missingId;
      }

      id = R.id.txt_descriptionBottom;
      TextView txtDescriptionBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionBottom == null) {
        break missingId;
      }

      id = R.id.txt_link;
      MaterialTextView txtLink = ViewBindings.findChildViewById(rootView, id);
      if (txtLink == null) {
        break missingId;
      }

      id = R.id.txt_offDescriptionBottom;
      MaterialTextView txtOffDescriptionBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtOffDescriptionBottom == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so every argument is non-null. Many arguments
      // share a type (eight MaterialTextViews, three plain Views, two image views), so the order
      // must match the constructor's parameters exactly, or views would bind to the wrong fields
      // with no compile error.
      return new ControllerSettingsDetailBinding((ConstraintLayout) rootView, arrowIv, btnConfirm,
          container, dividerBottomAction, dividerTopAction, header, notificationTitleTv, recycler,
          rwTopDivider, selectorDescriptionTv, selectorImg, settingsActionContainer,
          settingsDetailsParentLay, toolbar, txtDescription, txtDescription2, txtDescriptionBottom,
          txtLink, txtOffDescriptionBottom, txtTitle);
    }
    // `getResourceName` converts the id left by the failed lookup into its readable resource name,
    // so the exception message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
