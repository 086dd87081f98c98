/*
 * Binds the inflated shop-search layout to typed view references. `inflate` builds the view tree
 * from the layout resource and hands its root to `bind`. `bind` looks up each required child by
 * id, casts the root itself, and packs everything into one instance with final fields. A single
 * missing child aborts binding with a NullPointerException naming that id, so callers get every
 * reference or none. The root is held twice, as `rootView` and as `dialogBackground`, and the
 * `error` child is wrapped in its own nested binding rather than kept as a plain view.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerSearchShopBinding implements ViewBinding {
  /**
   * Root of the inflated tree; `getRoot` returns it, and `dialogBackground` points to the same
   * object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final Barrier content;

  /**
   * Never looked up by id: `bind` assigns the root cast to ConstraintLayout, so this is always the
   * same instance as `rootView`.
   */
  @NonNull
  public final ConstraintLayout dialogBackground;

  /**
   * A nested binding over the included error layout, not a view; the views inside it are reached
   * through its own fields.
   */
  @NonNull
  public final ShopErrorViewBinding error;

  @NonNull
  public final MaterialButton errorButton;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * ConstraintLayout Groups apply a visibility change to every view they reference, so each of
   * these switches a set of views at once.
   */
  @NonNull
  public final Group oloData;

  @NonNull
  public final Group oloError;

  @NonNull
  public final TextInputEditText searchField;

  @NonNull
  public final LinearLayout searchInput;

  @NonNull
  public final RecyclerView shopSearchRv;

  @NonNull
  public final MaterialTextView shopSearchTv;

  public ControllerSearchShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull AppCompatImageView close,
      @NonNull Barrier content, @NonNull ConstraintLayout dialogBackground,
      @NonNull ShopErrorViewBinding error, @NonNull MaterialButton errorButton,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop, @NonNull Group oloData,
      @NonNull Group oloError, @NonNull TextInputEditText searchField,
      @NonNull LinearLayout searchInput, @NonNull RecyclerView shopSearchRv,
      @NonNull MaterialTextView shopSearchTv) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.content = content;
    this.dialogBackground = dialogBackground;
    this.error = error;
    this.errorButton = errorButton;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.oloData = oloData;
    this.oloError = oloError;
    this.searchField = searchField;
    this.searchInput = searchInput;
    this.shopSearchRv = shopSearchRv;
    this.shopSearchTv = shopSearchTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerSearchShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` with attachToRoot false lets the inflater build layout params from it
    // without adding the view; adding happens below only on request, so a true flag with a null
    // parent fails at `addView`.
    View root = inflater.inflate(R.layout.controller__search_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerSearchShopBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Lookups run in a fixed order and only the first absent id is reported: if both `close` and
    // `error` are missing, `close` is named because it is checked earlier. A view found with the
    // right id but another type throws ClassCastException at the typed assignment.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The id constant is taken from `org.apache.cordova`'s R class instead of the app's; the
      // lookup and failure path are otherwise the same.
      id = org.apache.cordova.R.id.content;
      Barrier content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is cast, not searched for; this throws ClassCastException when the layout's root
      // is not a ConstraintLayout.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      ShopErrorViewBinding binding_error = ShopErrorViewBinding.bind(error);

      id = R.id.errorButton;
      MaterialButton errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.oloData;
      Group oloData = ViewBindings.findChildViewById(rootView, id);
      if (oloData == null) {
        break missingId;
      }

      id = R.id.oloError;
      Group oloError = ViewBindings.findChildViewById(rootView, id);
      if (oloError == null) {
        break missingId;
      }

      id = R.id.search_field;
      TextInputEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.searchInput;
      LinearLayout searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.shop_search_rv;
      RecyclerView shopSearchRv = ViewBindings.findChildViewById(rootView, id);
      if (shopSearchRv == null) {
        break missingId;
      }

      id = R.id.shop_search_tv;
      MaterialTextView shopSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (shopSearchTv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Both buttons, both guidelines and both groups
      // share types, so swapping two of them here would compile yet bind the wrong views.
      return new ControllerSearchShopBinding((ConstraintLayout) rootView, button, close, content,
          dialogBackground, binding_error, errorButton, guidelineBottom, guidelineTop, oloData,
          oloError, searchField, searchInput, shopSearchRv, shopSearchTv);
    }
    // `getResourceName` turns the numeric id into its readable resource name, so a missing `close`
    // view yields a message ending in the name of `R.id.close` rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
