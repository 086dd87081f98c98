/*
 * Binds a button-style item: a LinearLayout root holding an icon inside a ConstraintLayout
 * iconContainer, plus a title text view. inflate builds the tree and delegates to bind, and bind
 * can also be called directly on an existing view. bind resolves icon, iconContainer and title in
 * that order and throws naming the first one absent.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ItemShopTopOffersButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * icon and iconContainer are found separately from the root, not from each other, so both ids
   * must be present in the tree under the root.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout iconContainer;

  @NonNull
  public final MaterialTextView title;

  public ItemShopTopOffersButtonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout iconContainer,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopTopOffersButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the root gets parent-based layout parameters but is not added. The manual
    // addView that follows needs parent to be non-null.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.item_shop_top_offers_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopTopOffersButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookup order decides what is reported. If icon exists but iconContainer and title do
    // not, the message names iconContainer only.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This id constant comes from it.ixdevex.centodiciannove.R, while icon and title use the
      // imported R class.
      id = it.ixdevex.centodiciannove.R.id.iconContainer;
      ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all three lookups, so a wrong root type surfaces only
      // once every child was found.
      return new ItemShopTopOffersButtonBinding((LinearLayout) rootView, icon, iconContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
