/*
 * Maps the views of the horizontal shop offer card to typed fields. inflate builds the layout and
 * delegates to bind, and bind can also be called on an existing tree. bind checks five children in
 * a fixed order: countDown, description, image, price and space. It wraps the three section views
 * in nested bindings and stops with an exception at the first absent id. As in the vertical card,
 * the root itself is exposed as container.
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

public final class ItemShopOfferCardHorizontalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not looked up by id: it is the root view cast to ConstraintLayout, identical to rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final IncludeOfferTickBinding countDown;

  @NonNull
  public final IncludeOfferDescriptionBinding description;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final IncludeOfferPriceBinding price;

  /**
   * Required like every other child, so a layout without this Space fails in bind even though the
   * field may only shape spacing.
   */
  @NonNull
  public final Space space;

  public ItemShopOfferCardHorizontalBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemShopOfferCardHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, yet parent still supplies its layout parameters.
    // When attachToParent is true, addView attaches it afterwards, and that call needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_shop_offer_card_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopOfferCardHorizontalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order of lookups decides which id the exception names when several are absent. If both
    // image and space are missing, only image is reported, because the break happens at the first
    // null.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.countDown;
      View countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }
      // Created as soon as its host view is found, before later ids are checked, so the nested
      // binding's own lookups run even if a later child turns out to be missing.
      IncludeOfferTickBinding binding_countDown = IncludeOfferTickBinding.bind(countDown);

      id = R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      IncludeOfferDescriptionBinding binding_description = IncludeOfferDescriptionBinding.bind(description);

      id = org.apache.cordova.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      View price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      IncludeOfferPriceBinding binding_price = IncludeOfferPriceBinding.bind(price);

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new ItemShopOfferCardHorizontalBinding((ConstraintLayout) rootView, container,
          binding_countDown, binding_description, image, binding_price, space);
    }
    // id keeps the last value assigned before the break, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
