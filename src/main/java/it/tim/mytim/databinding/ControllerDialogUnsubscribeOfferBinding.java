/*
 * Holds the views of a dialog made of a coordinator root and one recycler popup. bind requires
 * only that recycler, and reuses the root as the background field. inflate builds the tree,
 * optionally adds it to a parent, and then binds it.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ixdevex.centodiciannove.R;

public final class ControllerDialogUnsubscribeOfferBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The same object as rootView. bind names its local bkgContainer and passes it to this field.
   */
  @NonNull
  public final CoordinatorLayout dialogBackground;

  @NonNull
  public final RecyclerView layPopup;

  public ControllerDialogUnsubscribeOfferBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout dialogBackground, @NonNull RecyclerView layPopup) {
    this.rootView = rootView;
    this.dialogBackground = dialogBackground;
    this.layPopup = layPopup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerDialogUnsubscribeOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__dialog_unsubscribe_offer, parent, false);
    // A null parent together with true causes addView to throw. With false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDialogUnsubscribeOfferBinding bind(@NonNull View rootView) {
    int id;
    // Only one child is checked, so the failure path can report only lay_popup.
    missingId: {
      // The cast precedes the lookup, so a root of the wrong type fails with ClassCastException
      // instead of the missing-view message.
      CoordinatorLayout bkgContainer = (CoordinatorLayout) rootView;

      id = R.id.lay_popup;
      RecyclerView layPopup = ViewBindings.findChildViewById(rootView, id);
      if (layPopup == null) {
        break missingId;
      }

      return new ControllerDialogUnsubscribeOfferBinding((CoordinatorLayout) rootView, bkgContainer,
          layPopup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
