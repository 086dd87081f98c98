/*
 * Binds the service chooser list item, a LinearLayout root with two AppCompatImageViews and a
 * MaterialTextView, to typed final fields. inflate creates the tree from the layout resource and
 * passes its root to bind. bind looks up the three children in a fixed order and builds the
 * binding only when all are present. Otherwise it throws NullPointerException with the resource
 * name of the first ID not found.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemServiceChooserListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView serviceArrow;

  @NonNull
  public final AppCompatImageView serviceIcon;

  @NonNull
  public final MaterialTextView serviceName;

  public ItemServiceChooserListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView serviceArrow, @NonNull AppCompatImageView serviceIcon,
      @NonNull MaterialTextView serviceName) {
    this.rootView = rootView;
    this.serviceArrow = serviceArrow;
    this.serviceIcon = serviceIcon;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceChooserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to
    // parent. If attachment is wanted, addView below does it, and that call needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_service_chooser_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceChooserListBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which ID is reported. If serviceArrow is found but
    // serviceIcon is not, id still holds serviceIcon's ID when the block is left, and the
    // serviceName lookup never runs.
    missingId: {
      id = R.id.serviceArrow;
      AppCompatImageView serviceArrow = ViewBindings.findChildViewById(rootView, id);
      if (serviceArrow == null) {
        break missingId;
      }

      id = R.id.serviceIcon;
      AppCompatImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = R.id.serviceName;
      MaterialTextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new ItemServiceChooserListBinding((LinearLayout) rootView, serviceArrow, serviceIcon,
          serviceName);
    }
    // getResourceName turns the numeric ID that was left in id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
