/*
 * Binds the item_ticketing_price_divided layout, whose LinearLayout root holds a divider view and
 * a ConstraintLayout with the same barrier, guidelines and two text views used by the other price
 * rows. inflate builds the layout, optionally adds it to the parent, and hands the root to bind.
 * bind resolves seven ids one after another and stops at the first one not found, throwing an
 * exception that names it. Only when all seven are present does it build the binding, so every
 * field of a returned binding is set.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ItemTicketingPriceDividedBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; bind only accepts a root that is a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final Barrier keyBarrier;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final Guideline maxKeyGuideline;

  @NonNull
  public final Guideline minValueGuideline;

  @NonNull
  public final MaterialTextView value;

  /**
   * Takes the root and then the views in the same order that bind looks them up, and stores each
   * without checking it.
   */
  public ItemTicketingPriceDividedBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout content, @NonNull View divider, @NonNull Barrier keyBarrier,
      @NonNull MaterialTextView label, @NonNull Guideline maxKeyGuideline,
      @NonNull Guideline minValueGuideline, @NonNull MaterialTextView value) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.keyBarrier = keyBarrier;
    this.label = label;
    this.maxKeyGuideline = maxKeyGuideline;
    this.minValueGuideline = minValueGuideline;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketingPriceDividedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the row itself and not the parent;
    // the parent, when given, is used only for layout parameters until addView below.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.item_ticketing_price_divided, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketingPriceDividedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, content first; because the search reaches views nested below the
    // root's children, the barrier, guidelines and text views can sit inside content and still be
    // found here.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.keyBarrier;
      Barrier keyBarrier = ViewBindings.findChildViewById(rootView, id);
      if (keyBarrier == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.maxKeyGuideline;
      Guideline maxKeyGuideline = ViewBindings.findChildViewById(rootView, id);
      if (maxKeyGuideline == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.minValueGuideline;
      Guideline minValueGuideline = ViewBindings.findChildViewById(rootView, id);
      if (minValueGuideline == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.value;
      MaterialTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemTicketingPriceDividedBinding((LinearLayout) rootView, content, divider,
          keyBarrier, label, maxKeyGuideline, minValueGuideline, value);
    }
    // Converts the id left from the failed step into its resource name of the form
    // package:id/entry and puts it in the exception message, so a missing divider, for example, is
    // reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
