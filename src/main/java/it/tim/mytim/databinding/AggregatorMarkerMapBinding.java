/*
 * Binds the aggregator_marker_map layout, a FrameLayout root holding one TextView, item_number.
 * inflate creates the tree and bind finds the text view, throwing a NullPointerException that
 * names the id when it is absent.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ixdevex.centodiciannove.R;

public final class AggregatorMarkerMapBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView itemNumber;

  public AggregatorMarkerMapBinding(@NonNull FrameLayout rootView, @NonNull TextView itemNumber) {
    this.root = rootView;
    this.itemNumber = itemNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AggregatorMarkerMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params only. The explicit
    // addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.aggregator_marker_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AggregatorMarkerMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_number;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      return new AggregatorMarkerMapBinding((FrameLayout) rootView, itemNumber);
    }
    // Reached only through the break, so id still holds R.id.item_number, the one lookup made; its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
