/*
 * Holds the views of a spinner-style bottom sheet: a coordinator root, a linear sheet, a close
 * image and a recycler of options. inflate creates the tree and passes it to bind, which resolves
 * the three children by id and builds the holder, or throws naming the first absent one. Callers
 * use the public fields to populate the list and wire the close action.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ixdevex.centodiciannove.R;

public final class ControllerDialogTicketingSpinnerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Refers to the root itself, not to a separate child, so reading bkgContainer or getRoot gives
   * the same view.
   */
  @NonNull
  public final CoordinatorLayout bkgContainer;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final AppCompatImageView spinnerClose;

  @NonNull
  public final RecyclerView spinnerOptions;

  public ControllerDialogTicketingSpinnerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bkgContainer, @NonNull LinearLayout bottomSheetLayout,
      @NonNull AppCompatImageView spinnerClose, @NonNull RecyclerView spinnerOptions) {
    this.rootView = rootView;
    this.bkgContainer = bkgContainer;
    this.bottomSheetLayout = bottomSheetLayout;
    this.spinnerClose = spinnerClose;
    this.spinnerOptions = spinnerOptions;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerDialogTicketingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. Attaching happens separately below,
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.controller__dialog_ticketing_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDialogTicketingSpinnerBinding bind(@NonNull View rootView) {
    // Left unassigned on purpose. Every break follows an assignment, so the code after the block
    // always reads the id of the lookup that failed.
    int id;
    missingId: {
      // If the root is not a CoordinatorLayout, this cast throws ClassCastException before any
      // child lookup runs.
      CoordinatorLayout bkgContainer = (CoordinatorLayout) rootView;

      id = R.id.bottom_sheet_layout;
      LinearLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.spinnerClose;
      AppCompatImageView spinnerClose = ViewBindings.findChildViewById(rootView, id);
      if (spinnerClose == null) {
        break missingId;
      }

      id = R.id.spinnerOptions;
      RecyclerView spinnerOptions = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOptions == null) {
        break missingId;
      }

      return new ControllerDialogTicketingSpinnerBinding((CoordinatorLayout) rootView, bkgContainer,
          bottomSheetLayout, spinnerClose, spinnerOptions);
    }
    // For example, if spinnerOptions is absent while the other two views exist, id still holds
    // R.id.spinnerOptions here, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
