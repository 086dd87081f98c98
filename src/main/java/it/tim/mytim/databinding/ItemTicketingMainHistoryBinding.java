/*
 * Combines two nested bindings, back and front, under one ConstraintLayout root. bind finds each
 * child view by ID, binds it through its own binding class, and only then builds this wrapper.
 * Callers reach the inner views through the back and front fields rather than through direct
 * fields.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ixdevex.centodiciannove.R;

public final class ItemTicketingMainHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ItemTicketingBackHistoryBinding back;

  /**
   * front is a whole ItemTicketingFrontHistoryBinding, so its views are reached as
   * front.tvCityName and so on.
   */
  @NonNull
  public final ItemTicketingFrontHistoryBinding front;

  public ItemTicketingMainHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemTicketingBackHistoryBinding back,
      @NonNull ItemTicketingFrontHistoryBinding front) {
    this.rootView = rootView;
    this.back = back;
    this.front = front;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketingMainHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ticketing_main_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketingMainHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      // back is bound before front is even looked up, so any exception from binding back surfaces
      // first.
      ItemTicketingBackHistoryBinding binding_back = ItemTicketingBackHistoryBinding.bind(back);

      id = R.id.front;
      View front = ViewBindings.findChildViewById(rootView, id);
      if (front == null) {
        break missingId;
      }
      // ItemTicketingFrontHistoryBinding.bind casts this view to LinearLayout and requires its
      // thirty-five children. A missing child there throws with that child's ID, not with the
      // front ID.
      ItemTicketingFrontHistoryBinding binding_front = ItemTicketingFrontHistoryBinding.bind(front);

      return new ItemTicketingMainHistoryBinding((ConstraintLayout) rootView, binding_back,
          binding_front);
    }
    // Only back or front can be named here; a miss inside the front view is reported by its own
    // bind call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
