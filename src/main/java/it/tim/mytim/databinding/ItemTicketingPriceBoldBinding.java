/*
 * Holds typed references to the views of the item_ticketing_price_bold layout: a ConstraintLayout
 * root with a barrier, two guidelines and two text views. Callers either call inflate, which
 * builds the layout and passes its root to bind, or call bind directly on a root that is already
 * inflated. bind looks up every child by id in a fixed order. It returns a binding only when all
 * of them are found, and otherwise throws with the name of the first missing id, so a binding
 * built by bind never holds a null view.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemTicketingPriceBoldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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
   * Stores the views as given, with no lookup or null check; bind is the path that checks each
   * view exists before calling this.
   */
  public ItemTicketingPriceBoldBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier keyBarrier, @NonNull MaterialTextView label,
      @NonNull Guideline maxKeyGuideline, @NonNull Guideline minValueGuideline,
      @NonNull MaterialTextView value) {
    this.rootView = rootView;
    this.keyBarrier = keyBarrier;
    this.label = label;
    this.maxKeyGuideline = maxKeyGuideline;
    this.minValueGuideline = minValueGuideline;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketingPriceBoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent, while parent still
    // supplies the layout parameters; attaching is done by hand below so bind always receives the
    // item's own root.
    View root = inflater.inflate(R.layout.item_ticketing_price_bold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketingPriceBoldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the failed view; with label
    // missing, for example, keyBarrier is found first and the message then names label.
    missingId: {
      id = R.id.keyBarrier;
      Barrier keyBarrier = ViewBindings.findChildViewById(rootView, id);
      if (keyBarrier == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.maxKeyGuideline;
      Guideline maxKeyGuideline = ViewBindings.findChildViewById(rootView, id);
      if (maxKeyGuideline == null) {
        break missingId;
      }

      id = R.id.minValueGuideline;
      Guideline minValueGuideline = ViewBindings.findChildViewById(rootView, id);
      if (minValueGuideline == null) {
        break missingId;
      }

      id = R.id.value;
      MaterialTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException instead of the missing-view exception.
      return new ItemTicketingPriceBoldBinding((ConstraintLayout) rootView, keyBarrier, label,
          maxKeyGuideline, minValueGuideline, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
