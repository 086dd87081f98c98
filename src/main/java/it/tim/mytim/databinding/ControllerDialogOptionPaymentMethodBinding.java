/*
 * Binds the controller__dialog_option_payment_method layout, whose root is a CoordinatorLayout, to
 * a holder of typed view references. inflate builds the tree unattached, adds it to parent on
 * request, and hands it to bind. bind reuses the root as the background container. It then finds
 * the remaining children by id in order, throwing with the first missing id's resource name.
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

public final class ControllerDialogOptionPaymentMethodBinding implements ViewBinding {
  /**
   * The same view object as bkgContainer.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout bkgContainer;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final MaterialButton deleteBtn;

  @NonNull
  public final MaterialButton modifyBtn;

  /**
   * Stores the views unchecked; bind verifies them first.
   */
  public ControllerDialogOptionPaymentMethodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bkgContainer, @NonNull LinearLayout bottomSheetLayout,
      @NonNull MaterialButton deleteBtn, @NonNull MaterialButton modifyBtn) {
    this.rootView = rootView;
    this.bkgContainer = bkgContainer;
    this.bottomSheetLayout = bottomSheetLayout;
    this.deleteBtn = deleteBtn;
    this.modifyBtn = modifyBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ControllerDialogOptionPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__dialog_option_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDialogOptionPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException.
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

      id = R.id.modifyBtn;
      MaterialButton modifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (modifyBtn == null) {
        break missingId;
      }

      return new ControllerDialogOptionPaymentMethodBinding((CoordinatorLayout) rootView,
          bkgContainer, bottomSheetLayout, deleteBtn, modifyBtn);
    }
    // id still holds the failed lookup's id here, giving a message such as the resource name of
    // deleteBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
