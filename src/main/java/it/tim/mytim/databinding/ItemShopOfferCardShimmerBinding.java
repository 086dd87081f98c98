/*
 * Binds the loading-placeholder version of the offer card, holding four text views that stand in
 * for button, image, price and title while real content is absent. inflate builds the layout
 * without attaching it, optionally adds it to parent, and then calls bind. bind looks up the four
 * placeholders in a fixed order and throws on the first one missing. Unlike the full card, no
 * nested bindings are involved.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemShopOfferCardShimmerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Every placeholder, including imagePlaceholder, is typed as MaterialTextView, so bind's
   * unchecked generic lookup expects that class for each id.
   */
  @NonNull
  public final MaterialTextView buttonPlaceholder;

  @NonNull
  public final MaterialTextView imagePlaceholder;

  @NonNull
  public final MaterialTextView pricePlaceholder;

  @NonNull
  public final MaterialTextView titlePlaceholder;

  public ItemShopOfferCardShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView buttonPlaceholder, @NonNull MaterialTextView imagePlaceholder,
      @NonNull MaterialTextView pricePlaceholder, @NonNull MaterialTextView titlePlaceholder) {
    this.rootView = rootView;
    this.buttonPlaceholder = buttonPlaceholder;
    this.imagePlaceholder = imagePlaceholder;
    this.pricePlaceholder = pricePlaceholder;
    this.titlePlaceholder = titlePlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopOfferCardShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-derived layout parameters without
    // adding it. A true attachToParent then requires parent to be non-null for addView.
    View root = inflater.inflate(R.layout.item_shop_offer_card_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopOfferCardShimmerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break from any lookup skips the constructor and lands on the throw. With buttonPlaceholder
    // present and imagePlaceholder absent, the message names imagePlaceholder and the last two ids
    // are not searched.
    missingId: {
      id = R.id.buttonPlaceholder;
      MaterialTextView buttonPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlaceholder == null) {
        break missingId;
      }

      id = R.id.imagePlaceholder;
      MaterialTextView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.pricePlaceholder;
      MaterialTextView pricePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (pricePlaceholder == null) {
        break missingId;
      }

      id = R.id.titlePlaceholder;
      MaterialTextView titlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaceholder == null) {
        break missingId;
      }

      // The root cast happens only here, after all four lookups succeed. A root of the wrong type
      // therefore throws ClassCastException only when every placeholder was found.
      return new ItemShopOfferCardShimmerBinding((ConstraintLayout) rootView, buttonPlaceholder,
          imagePlaceholder, pricePlaceholder, titlePlaceholder);
    }
    // Converts the failing integer id into its resource name so the exception identifies which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
