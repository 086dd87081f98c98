/*
 * Binds the full funded product card: a ConstraintLayout root holding a content LinearLayout, an
 * image, a Space and three included layouts. Each include is found as a plain View and passed to
 * its own binding class's bind, so countDown, description and price are nested bindings rather
 * than views. inflate creates the tree and delegates to bind. bind checks the six children in a
 * fixed order and throws NullPointerException naming the first missing ID, or builds the binding
 * once all are found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.apache.cordova.R;

public final class ItemShopFullFundedProductCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * countDown, description and price hold nested bindings, not views; their child views are
   * reached through these objects.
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

  public ItemShopFullFundedProductCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull IncludeOfferTickBinding countDown,
      @NonNull IncludeOfferDescriptionBinding description, @NonNull AppCompatImageView image,
      @NonNull IncludeOfferPriceBinding price, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.content = content;
    this.countDown = countDown;
    this.description = description;
    this.image = image;
    this.price = price;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopFullFundedProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout parameters for parent
    // without attaching it. A true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.item_shop_full_funded_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopFullFundedProductCardBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, so a break leaves the first missing one there.
    // For example, if content, countDown and description are found but image is not, the message
    // names image and the price and topSpace lookups never run.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.countDown;
      // The found view is handed to IncludeOfferTickBinding.bind, and the result becomes the
      // countDown field. A null lookup breaks out before that call is made.
      View countDown = ViewBindings.findChildViewById(rootView, id);
      // The else branch leaves the block, so binding_countDown is definitely assigned whenever
      // execution reaches the constructor call, which lets it be passed there.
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
      // Same pattern as countDown: the price view is wrapped by IncludeOfferPriceBinding.bind only
      // when the lookup succeeds.
      View price = ViewBindings.findChildViewById(rootView, id);
      IncludeOfferPriceBinding binding_price;
      if (price != null) {
        binding_price = IncludeOfferPriceBinding.bind(price);
      }
      else {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // after all six lookups have succeeded.
      return new ItemShopFullFundedProductCardBinding((ConstraintLayout) rootView, content,
          binding_countDown, binding_description, image, binding_price, topSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
