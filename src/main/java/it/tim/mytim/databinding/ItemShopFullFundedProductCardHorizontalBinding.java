/*
 * Binds the horizontal full funded product card: a LinearLayout root with a content LinearLayout,
 * an image, a Space and three included layouts. The included layouts are wrapped in their own
 * bindings through those classes' bind methods. inflate creates the tree and passes the root to
 * bind, which checks the six children in a fixed order. If one is missing, bind throws
 * NullPointerException naming the first missing ID. The container field is the root itself rather
 * than a looked-up child.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.apache.cordova.R;

public final class ItemShopFullFundedProductCardHorizontalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * container is the same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout content;

  /**
   * countDown, description and price hold nested bindings for included layouts; their inner views
   * are reached through these fields.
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
  public final Space topSpace;

  public ItemShopFullFundedProductCardHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout content,
      @NonNull IncludeOfferTickBinding countDown,
      @NonNull IncludeOfferDescriptionBinding description, @NonNull AppCompatImageView image,
      @NonNull IncludeOfferPriceBinding price, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.countDown = countDown;
    this.description = description;
    this.image = image;
    this.price = price;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopFullFundedProductCardHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attachToRoot false so the root's layout parameters match
    // parent. Attaching is done separately by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.item_shop_full_funded_product_card_horizontal,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopFullFundedProductCardHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any ID is checked, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check.
      LinearLayout container = (LinearLayout) rootView;

      // From here on, id is set before each search, so a break leaves the missing view's ID in it
      // for the message below.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.countDown;
      // A found countDown view is passed to IncludeOfferTickBinding.bind; a null lookup breaks out
      // without calling it.
      View countDown = ViewBindings.findChildViewById(rootView, id);
      // The else branch leaves the block, so binding_countDown is definitely assigned on the path
      // that reaches the constructor.
      IncludeOfferTickBinding binding_countDown;
      if (countDown != null) {
        binding_countDown = IncludeOfferTickBinding.bind(countDown);
      }
      else {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      IncludeOfferDescriptionBinding binding_description;
      if (description != null) {
        binding_description = IncludeOfferDescriptionBinding.bind(description);
      }
      else {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.price;
      // The price view is wrapped by IncludeOfferPriceBinding.bind only if the lookup succeeds.
      View price = ViewBindings.findChildViewById(rootView, id);
      IncludeOfferPriceBinding binding_price;
      if (price != null) {
        binding_price = IncludeOfferPriceBinding.bind(price);
      }
      else {
        break missingId;
      }

      // topSpace is checked last. If every other child is present but topSpace is not, id holds
      // topSpace's ID and the message names it.
      id = it.ixdevex.centodiciannove.R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      return new ItemShopFullFundedProductCardHorizontalBinding((LinearLayout) rootView, container,
          content, binding_countDown, binding_description, image, binding_price, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
