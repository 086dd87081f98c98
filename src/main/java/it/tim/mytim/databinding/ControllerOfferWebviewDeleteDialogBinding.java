/*
 * Binds the layout controller__offer_webview_delete_dialog, a CoordinatorLayout root holding a
 * bottom sheet layout and a delete button, into one holder. inflate builds the tree and always
 * calls bind. bind finds the two children and throws on the first absent one with its id name. The
 * root also fills bkgContainer, so that field and rootView are one object.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;

public final class ControllerOfferWebviewDeleteDialogBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout bkgContainer;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final MaterialButton deleteBtn;

  public ControllerOfferWebviewDeleteDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bkgContainer, @NonNull LinearLayout bottomSheetLayout,
      @NonNull MaterialButton deleteBtn) {
    this.rootView = rootView;
    this.bkgContainer = bkgContainer;
    this.bottomSheetLayout = bottomSheetLayout;
    this.deleteBtn = deleteBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerOfferWebviewDeleteDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the new layout; when attachToParent is true it is added to parent
    // here, which must then be non-null.
    View root = inflater.inflate(R.layout.controller__offer_webview_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerOfferWebviewDeleteDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Reuses the root, cast to CoordinatorLayout, instead of doing a lookup; a root of another
      // type throws ClassCastException before any child is checked.
      CoordinatorLayout bkgContainer = (CoordinatorLayout) rootView;

      id = R.id.bottom_sheet_layout;
      LinearLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      MaterialButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      return new ControllerOfferWebviewDeleteDialogBinding((CoordinatorLayout) rootView,
          bkgContainer, bottomSheetLayout, deleteBtn);
    }
    // Example: with no deleteBtn, id is R.id.deleteBtn, and its resource name, of the form
    // package:id/deleteBtn, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
