/*
 * Holds typed references to the views of the ticketing history layout. Callers reach those views
 * through its fields instead of repeated lookups. A caller either inflates the layout through
 * inflate, which then binds it, or hands an inflated root to bind. Both paths return an instance
 * whose five fields are all non-null. bind looks up four child views by ID in a fixed order and
 * stops at the first one that is absent, throwing with that view's resource name.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerTicketingHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNoTickets;

  @NonNull
  public final LinearLayout noTicketsContainer;

  @NonNull
  public final RecyclerView rvTicketsHistory;

  @NonNull
  public final MaterialTextView tvNoTickets;

  public ControllerTicketingHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivNoTickets, @NonNull LinearLayout noTicketsContainer,
      @NonNull RecyclerView rvTicketsHistory, @NonNull MaterialTextView tvNoTickets) {
    this.rootView = rootView;
    this.ivNoTickets = ivNoTickets;
    this.noTicketsContainer = noTicketsContainer;
    this.rvTicketsHistory = rvTicketsHistory;
    this.tvNoTickets = tvNoTickets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerTicketingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params to the root,
    // while attaching happens only through the addView below. When attachToParent is true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.controller__ticketing_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerTicketingHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and the break leaves this
    // block, id still names the view that was missing. For example, a layout lacking
    // rv_tickets_history passes the first two checks and then exits with id set to
    // R.id.rv_tickets_history.
    missingId: {
      id = R.id.iv_no_tickets;
      AppCompatImageView ivNoTickets = ViewBindings.findChildViewById(rootView, id);
      if (ivNoTickets == null) {
        break missingId;
      }

      id = R.id.noTicketsContainer;
      LinearLayout noTicketsContainer = ViewBindings.findChildViewById(rootView, id);
      if (noTicketsContainer == null) {
        break missingId;
      }

      id = R.id.rv_tickets_history;
      RecyclerView rvTicketsHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvTicketsHistory == null) {
        break missingId;
      }

      id = R.id.tv_no_tickets;
      MaterialTextView tvNoTickets = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTickets == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top-level view must be a
      // ConstraintLayout or this line throws ClassCastException.
      return new ControllerTicketingHistoryBinding((ConstraintLayout) rootView, ivNoTickets,
          noTicketsContainer, rvTicketsHistory, tvNoTickets);
    }
    // getResourceName turns the numeric ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
