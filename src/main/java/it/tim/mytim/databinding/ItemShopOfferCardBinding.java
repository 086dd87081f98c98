/*
 * Maps the views of a shop offer card layout to typed fields, so callers reach each view without
 * repeated lookups. Callers either call inflate, which builds the layout and passes the new root
 * to bind, or call bind on a tree they already hold. bind finds the required children in a fixed
 * order. It wraps the countdown, description and price sections in their own binding objects and
 * throws at the first child it cannot find. The root also serves as container, so those two fields
 * hold the same object.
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

import org.apache.cordova.R;

public final class ItemShopOfferCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root once and passes it for both parameters.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout content;

  /**
   * Built by IncludeOfferTickBinding.bind from the child found under the countDown id, so its own
   * views are reached through this nested binding.
   */
  @NonNull
  public final IncludeOfferTickBinding countDown;

  @NonNull
  public final IncludeOfferDescriptionBinding description;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final IncludeOfferPriceBinding price;

  public ItemShopOfferCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout content,
      @NonNull IncludeOfferTickBinding countDown,
      @NonNull IncludeOfferDescriptionBinding description, @NonNull AppCompatImageView image,
      @NonNull IncludeOfferPriceBinding price) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.countDown = countDown;
    this.description = description;
    this.image = image;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopOfferCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout parameters for the root. The view is
    // then added by hand only when asked, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.item_shop_offer_card,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopOfferCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before it searches, and a null result breaks out to the throw below. Only
    // the first absent view in this order is reported. For example, if content exists but
    // countDown does not, the message names countDown, and description, image and price are never
    // looked up.
    missingId: {
      // Runs before any child lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than a missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.countDown;
      View countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }
      // The found view is handed to the nested binding class, which does its own lookups inside
      // it.
      IncludeOfferTickBinding binding_countDown = IncludeOfferTickBinding.bind(countDown);

      id = it.ixdevex.centodiciannove.R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      IncludeOfferDescriptionBinding binding_description = IncludeOfferDescriptionBinding.bind(description);

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.price;
      View price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      IncludeOfferPriceBinding binding_price = IncludeOfferPriceBinding.bind(price);

      return new ItemShopOfferCardBinding((ConstraintLayout) rootView, container, content,
          binding_countDown, binding_description, image, binding_price);
    }
    // Reached only through a break, so id still holds the view that was not found; its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
