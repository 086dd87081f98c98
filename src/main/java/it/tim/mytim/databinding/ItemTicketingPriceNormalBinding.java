/*
 * Holds typed references to the views of the item_ticketing_price_normal layout, which has the
 * same set of views as the bold price row: a ConstraintLayout root, a barrier, two guidelines and
 * two text views. inflate creates the layout and forwards its root to bind, and bind can also be
 * used on its own with a root inflated elsewhere. bind searches for each child by id in a fixed
 * order. It fails fast with an exception naming the first id that is absent, so it returns a
 * binding only when all five children exist.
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

public final class ItemTicketingPriceNormalBinding implements ViewBinding {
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
   * Assigns the views straight to the final fields; bind is the caller that guarantees none of
   * them is null.
   */
  public ItemTicketingPriceNormalBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTicketingPriceNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the row root, which bind
    // needs; the parent still shapes its layout parameters, and the row is added afterwards only
    // when asked.
    View root = inflater.inflate(R.layout.item_ticketing_price_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketingPriceNormalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The id variable is overwritten before each search, so when any check breaks out, id holds
    // the resource id of exactly the view that was not found.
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

      // Built only when all five lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemTicketingPriceNormalBinding((ConstraintLayout) rootView, keyBarrier, label,
          maxKeyGuideline, minValueGuideline, value);
    }
    // The id is turned into its full resource name (package:id/entry) for the message, so a
    // missing value view is reported by the name of its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
