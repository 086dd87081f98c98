/*
 * Binds the horizontal funded product card: a ConstraintLayout root with an image, a Space and
 * three included layouts wrapped in their own bindings. inflate creates the tree and hands the
 * root to bind. bind checks five children in a fixed order and builds the binding only when all
 * are found. Otherwise it throws NullPointerException naming the first missing ID. container is
 * the root itself rather than a looked-up child.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ixdevex.centodiciannove.R;

public final class ItemShopFundedProductCardHorizontalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * container is the same object as rootView; bind fills both by casting the root.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * countDown, description and price hold nested bindings for included layouts, not plain views.
   */
  @NonNull
  public final IncludeOfferTickBinding countDown;

  @NonNull
  public final IncludeOfferDescriptionBinding description;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final IncludeOfferPriceBinding price;

  @NonNull
  public final Space space;

  public ItemShopFundedProductCardHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull IncludeOfferTickBinding countDown,
      @NonNull IncludeOfferDescriptionBinding description, @NonNull AppCompatImageView image,
      @NonNull IncludeOfferPriceBinding price, @NonNull Space space) {
    this.rootView = rootView;
    this.container = container;
    this.countDown = countDown;
    this.description = description;
    this.image = image;
    this.price = price;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopFundedProductCardHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false builds layout parameters for parent without
    // attaching it. When attachToParent is true, the addView call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shop_funded_product_card_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopFundedProductCardHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.countDown;
      // The found countDown view is wrapped by IncludeOfferTickBinding.bind; if it is null, the
      // block is left with id on countDown.
      View countDown = ViewBindings.findChildViewById(rootView, id);
      // The else branch breaks out, so binding_countDown is definitely assigned wherever the
      // constructor call is reached.
      IncludeOfferTickBinding binding_countDown;
      if (countDown != null) {
        binding_countDown = IncludeOfferTickBinding.bind(countDown);
      }
      else {
        break missingId;
      }

      id = R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      IncludeOfferDescriptionBinding binding_description;
      if (description != null) {
        binding_description = IncludeOfferDescriptionBinding.bind(description);
      }
      else {
        break missingId;
      }

      id = org.apache.cordova.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      // price is wrapped by IncludeOfferPriceBinding.bind only after its lookup succeeds.
      View price = ViewBindings.findChildViewById(rootView, id);
      IncludeOfferPriceBinding binding_price;
      if (price != null) {
        binding_price = IncludeOfferPriceBinding.bind(price);
      }
      else {
        break missingId;
      }

      // space is checked last. If the other four children are present but space is not, id holds
      // space's ID and the message names it.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new ItemShopFundedProductCardHorizontalBinding((ConstraintLayout) rootView, container,
          binding_countDown, binding_description, image, binding_price, space);
    }
    // The numeric ID left in id is turned into its resource name so the exception says which
    // required view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
