/*
 * Gives typed access to the nineteen child views of one layout, plus its ConstraintLayout root.
 * inflate inflates the layout without attaching it, adds it to parent only when asked, and then
 * calls bind. bind searches for the views in a fixed order and stops at the first id that is
 * missing. When all are found, it passes them with the root to the constructor. The resulting
 * instance holds nothing beyond its final fields, so a fresh inflate or bind call gives a separate
 * set of references.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.KeySwitchView;

/**
 * An instance exists only after bind has found every listed view, so none of these fields is ever
 * null.
 */
public final class ControllerPaperLessNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout containerKeyValueEmail;

  @NonNull
  public final MaterialTextView ctaSendEMail;

  /**
   * Typed as plain View, so only View methods are available on it; the same holds for
   * dividerKeyValueEmail and dividerMail.
   */
  @NonNull
  public final View dividerEmail;

  @NonNull
  public final View dividerKeyValueEmail;

  @NonNull
  public final View dividerMail;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView iconEdit;

  @NonNull
  public final MaterialTextView keyValueEmail;

  @NonNull
  public final MaterialCardView notVerifiedWarningCard;

  @NonNull
  public final MaterialTextView notVerifiedWarningTv;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * KeySwitchView is a class from the app's shared view package; bind looks it up like the
   * platform views and fails the same way when it is absent.
   */
  @NonNull
  public final KeySwitchView switchEmail;

  @NonNull
  public final KeySwitchView switchMail;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvEmailTitle;

  @NonNull
  public final MaterialTextView tvMailTitle;

  @NonNull
  public final MaterialTextView txtTerms;

  /**
   * The argument order must match the call in bind, because several parameters share a type (six
   * MaterialTextView, three View, two AppCompatImageView). Swapping two of the same type would
   * still compile but would store the wrong view in each field.
   */
  public ControllerPaperLessNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull ConstraintLayout containerKeyValueEmail,
      @NonNull MaterialTextView ctaSendEMail, @NonNull View dividerEmail,
      @NonNull View dividerKeyValueEmail, @NonNull View dividerMail, @NonNull AppBarLayout header,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView iconEdit,
      @NonNull MaterialTextView keyValueEmail, @NonNull MaterialCardView notVerifiedWarningCard,
      @NonNull MaterialTextView notVerifiedWarningTv, @NonNull NestedScrollView scrollContainer,
      @NonNull KeySwitchView switchEmail, @NonNull KeySwitchView switchMail,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvEmailTitle,
      @NonNull MaterialTextView tvMailTitle, @NonNull MaterialTextView txtTerms) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.containerKeyValueEmail = containerKeyValueEmail;
    this.ctaSendEMail = ctaSendEMail;
    this.dividerEmail = dividerEmail;
    this.dividerKeyValueEmail = dividerKeyValueEmail;
    this.dividerMail = dividerMail;
    this.header = header;
    this.icon = icon;
    this.iconEdit = iconEdit;
    this.keyValueEmail = keyValueEmail;
    this.notVerifiedWarningCard = notVerifiedWarningCard;
    this.notVerifiedWarningTv = notVerifiedWarningTv;
    this.scrollContainer = scrollContainer;
    this.switchEmail = switchEmail;
    this.switchMail = switchMail;
    this.toolbar = toolbar;
    this.tvEmailTitle = tvEmailTitle;
    this.tvMailTitle = tvMailTitle;
    this.txtTerms = txtTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerPaperLessNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the inflated layout root rather than parent;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.controller__paper_less_new, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or addView is
      // called on null and throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerPaperLessNewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path below when its view is missing.
    int id;
    // id is updated before each search, so at a break it holds the missing view's id. For example,
    // if every lookup through divider_mail succeeds but header is absent, id equals R.id.header,
    // the exception names header, and icon through txt_terms are never searched.
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.container_key_value_email;
      ConstraintLayout containerKeyValueEmail = ViewBindings.findChildViewById(rootView, id);
      if (containerKeyValueEmail == null) {
        break missingId;
      }

      id = R.id.ctaSendEMail;
      MaterialTextView ctaSendEMail = ViewBindings.findChildViewById(rootView, id);
      if (ctaSendEMail == null) {
        break missingId;
      }

      id = R.id.divider_email;
      // Because the target type is View, any view with this id is accepted. For the typed lookups,
      // a view of an unexpected class throws ClassCastException at the assignment rather than
      // taking the break path.
      View dividerEmail = ViewBindings.findChildViewById(rootView, id);
      if (dividerEmail == null) {
        break missingId;
      }

      id = R.id.divider_key_value_email;
      View dividerKeyValueEmail = ViewBindings.findChildViewById(rootView, id);
      if (dividerKeyValueEmail == null) {
        break missingId;
      }

      id = R.id.divider_mail;
      View dividerMail = ViewBindings.findChildViewById(rootView, id);
      if (dividerMail == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // This id constant is taken from another package's R class rather than the app's own; the
      // search still runs over this root's descendants using that numeric value.
      id = org.apache.cordova.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconEdit;
      AppCompatImageView iconEdit = ViewBindings.findChildViewById(rootView, id);
      if (iconEdit == null) {
        break missingId;
      }

      id = R.id.key_value_email;
      MaterialTextView keyValueEmail = ViewBindings.findChildViewById(rootView, id);
      if (keyValueEmail == null) {
        break missingId;
      }

      id = R.id.not_verified_warning_card;
      MaterialCardView notVerifiedWarningCard = ViewBindings.findChildViewById(rootView, id);
      if (notVerifiedWarningCard == null) {
        break missingId;
      }

      id = R.id.not_verified_warning_tv;
      MaterialTextView notVerifiedWarningTv = ViewBindings.findChildViewById(rootView, id);
      if (notVerifiedWarningTv == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.switch_email;
      KeySwitchView switchEmail = ViewBindings.findChildViewById(rootView, id);
      if (switchEmail == null) {
        break missingId;
      }

      id = R.id.switch_mail;
      KeySwitchView switchMail = ViewBindings.findChildViewById(rootView, id);
      if (switchMail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      MaterialTextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_mail_title;
      MaterialTextView tvMailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMailTitle == null) {
        break missingId;
      }

      id = R.id.txt_terms;
      MaterialTextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      // This is the only normal exit. The cast requires the layout root to be a ConstraintLayout,
      // or it throws ClassCastException after all nineteen lookups have succeeded.
      return new ControllerPaperLessNewBinding((ConstraintLayout) rootView, btnConfirm,
          containerKeyValueEmail, ctaSendEMail, dividerEmail, dividerKeyValueEmail, dividerMail,
          header, icon, iconEdit, keyValueEmail, notVerifiedWarningCard, notVerifiedWarningTv,
          scrollContainer, switchEmail, switchMail, toolbar, tvEmailTitle, tvMailTitle, txtTerms);
    }
    // Every missing view ends in the same NullPointerException, and getResourceName supplies the
    // full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
