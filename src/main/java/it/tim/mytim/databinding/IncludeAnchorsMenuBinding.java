/*
 * Binds an anchors menu layout, whose ConstraintLayout root holds a title text, a RecyclerView and
 * a divider, to typed references. There is no inflate method here, so callers pass an already
 * inflated view to bind, which returns a binding holding all three children or throws naming the
 * first one missing.
 */
package it.tim.mytim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class IncludeAnchorsMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView anchorDialogTitle;

  @NonNull
  public final RecyclerView dataContainer;

  @NonNull
  public final View divider;

  public IncludeAnchorsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView anchorDialogTitle,
      @NonNull RecyclerView dataContainer, @NonNull View divider) {
    this.rootView = rootView;
    this.anchorDialogTitle = anchorDialogTitle;
    this.dataContainer = dataContainer;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks title, list and divider in that order. If the title and list exist but the divider does
   * not, id still equals R.id.divider when the block is left, so the message ends in id/divider.
   */
  @NonNull
  public static IncludeAnchorsMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anchor_dialog_title;
      MaterialTextView anchorDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (anchorDialogTitle == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      RecyclerView dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The view passed in must be a ConstraintLayout, or this cast fails.
      return new IncludeAnchorsMenuBinding((ConstraintLayout) rootView, anchorDialogTitle,
          dataContainer, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
