/*
 * Binds the item_ticketing_spinner_data layout, whose ConstraintLayout root holds a content
 * barrier, a divider view, a key barrier, two guidelines and two text views. inflate creates the
 * layout, adds it to the parent only when asked, and delegates to bind. bind looks up the seven
 * children by id one at a time. The first one not found ends the search with an exception naming
 * that id, so a returned binding has every field set.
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

import org.apache.cordova.R;

public final class ItemTicketingSpinnerDataBinding implements ViewBinding {
  /**
   * Root of the row; bind casts the view it receives to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Unlike the divided price row, where content is a ConstraintLayout, the view under this id is
   * typed as a Barrier in this layout.
   */
  @NonNull
  public final Barrier content;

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
   * Receives the root followed by the views in bind's lookup order and keeps them without further
   * checks.
   */
  public ItemTicketingSpinnerDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier content, @NonNull View divider, @NonNull Barrier keyBarrier,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketingSpinnerDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated row rather than the parent because attachToParent is false here; the
    // parent only provides layout parameters until it is attached below.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.item_ticketing_spinner_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketingSpinnerDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is stored before its lookup so that a break leaves the failing id behind; with
    // divider missing, for example, content is found, divider fails and the loop of checks stops
    // there.
    missingId: {
      id = R.id.content;
      Barrier content = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all seven views were found; the cast throws ClassCastException for a
      // root that is not a ConstraintLayout.
      return new ItemTicketingSpinnerDataBinding((ConstraintLayout) rootView, content, divider,
          keyBarrier, label, maxKeyGuideline, minValueGuideline, value);
    }
    // Maps the leftover id to a readable resource name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
