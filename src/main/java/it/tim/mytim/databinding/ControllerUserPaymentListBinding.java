/*
 * Gives typed access to the views of the controller__user_payment_list layout. It includes an
 * error section wrapped in a ShopErrorViewBinding. inflate creates the tree and delegates to bind.
 * bind resolves nine children by id, one after another, and stops at the first null; the exception
 * then names that id, and no partial instance is returned.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerUserPaymentListBinding implements ViewBinding {
  /**
   * The root cast from the view given to bind; getRoot returns it unchanged.
   */
  public final ConstraintLayout rootView;

  public final MaterialButton btnAddMethod;

  public final MaterialTextView disclaimer;

  public final AppBarLayout header;

  public final Barrier mdpBarrierTop;

  /**
   * Typed as a plain View, so only View methods are reachable through this field.
   */
  public final View mdpCover;

  /**
   * A nested binding over the included error view rather than the view itself; its children are
   * reached through it.
   */
  public final ShopErrorViewBinding mdpError;

  public final MaterialToolbar mdpToolbar;

  public final RecyclerView recyclerPayments;

  public final LinearLayout traDisclaimer;

  /**
   * No checks happen here, so direct callers must supply non-null views themselves; bind does so
   * by construction.
   */
  public ControllerUserPaymentListBinding(ConstraintLayout rootView,
      MaterialButton btnAddMethod, MaterialTextView disclaimer,
      AppBarLayout header, Barrier mdpBarrierTop, View mdpCover,
      ShopErrorViewBinding mdpError, MaterialToolbar mdpToolbar,
      RecyclerView recyclerPayments, LinearLayout traDisclaimer) {
    this.rootView = rootView;
    this.btnAddMethod = btnAddMethod;
    this.disclaimer = disclaimer;
    this.header = header;
    this.mdpBarrierTop = mdpBarrierTop;
    this.mdpCover = mdpCover;
    this.mdpError = mdpError;
    this.mdpToolbar = mdpToolbar;
    this.recyclerPayments = recyclerPayments;
    this.traDisclaimer = traDisclaimer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is given to the inflater only for layout params, with attach off; the root is added
   * afterwards when attachToParent is true, in which case parent must be non-null.
   */
  public static ControllerUserPaymentListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__user_payment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order follows field order, so when mdpCover and mdpToolbar are both absent, the
   * exception names mdpCover.
   */
  public static ControllerUserPaymentListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_method;
      MaterialButton btnAddMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMethod == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      MaterialTextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mdpBarrierTop;
      Barrier mdpBarrierTop = ViewBindings.findChildViewById(rootView, id);
      if (mdpBarrierTop == null) {
        break missingId;
      }

      id = R.id.mdpCover;
      View mdpCover = ViewBindings.findChildViewById(rootView, id);
      if (mdpCover == null) {
        break missingId;
      }

      id = R.id.mdpError;
      // Fetched as a plain View because the next step wraps it in its own binding.
      View mdpError = ViewBindings.findChildViewById(rootView, id);
      if (mdpError == null) {
        break missingId;
      }
      // Runs only after mdpError was found and before the remaining lookups, so the later views
      // are not yet checked when it is called.
      ShopErrorViewBinding binding_mdpError = ShopErrorViewBinding.bind(mdpError);

      id = R.id.mdpToolbar;
      MaterialToolbar mdpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mdpToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_payments;
      RecyclerView recyclerPayments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPayments == null) {
        break missingId;
      }

      id = R.id.traDisclaimer;
      LinearLayout traDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (traDisclaimer == null) {
        break missingId;
      }

      return new ControllerUserPaymentListBinding((ConstraintLayout) rootView, btnAddMethod,
          disclaimer, header, mdpBarrierTop, mdpCover, binding_mdpError, mdpToolbar,
          recyclerPayments, traDisclaimer);
    }
    // id holds the id of the failed lookup; for a missing traDisclaimer, the message ends with
    // id/traDisclaimer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
