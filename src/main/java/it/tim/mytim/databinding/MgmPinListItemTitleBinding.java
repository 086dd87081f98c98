/*
 * Wraps the mgm_pin_list_item_title layout, which places a title, a subtitle and a container
 * around an included copy of the pin list item. inflate creates the views and passes the root to
 * bind. bind resolves each id in turn and builds the nested pin binding from the included view by
 * delegating to MgmPinListItemBinding.bind. Any missing view stops binding with an error.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.R;
import com.google.android.material.textview.MaterialTextView;

public final class MgmPinListItemTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * A full binding of the included pin item, so callers reach its share button, status image and
   * texts through pinData rather than through separate fields.
   */
  @NonNull
  public final MgmPinListItemBinding pinData;

  @NonNull
  public final MaterialTextView titleType;

  @NonNull
  public final MaterialTextView txtSubTitle;

  public MgmPinListItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull MgmPinListItemBinding pinData,
      @NonNull MaterialTextView titleType, @NonNull MaterialTextView txtSubTitle) {
    this.rootView = rootView;
    this.container = container;
    this.pinData = pinData;
    this.titleType = titleType;
    this.txtSubTitle = txtSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MgmPinListItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so the inflater only uses the parent for layout params;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.mgm_pin_list_item_title,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MgmPinListItemTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.pinData;
      // Only the included view's presence is checked here; its own children are validated by the
      // nested bind call below.
      View pinData = ViewBindings.findChildViewById(rootView, id);
      if (pinData == null) {
        break missingId;
      }
      // If the included layout lacks one of its required children, the nested bind throws with
      // that child's id, before titleType and txtSubTitle are even looked up.
      MgmPinListItemBinding binding_pinData = MgmPinListItemBinding.bind(pinData);

      id = it.ixdevex.centodiciannove.R.id.titleType;
      MaterialTextView titleType = ViewBindings.findChildViewById(rootView, id);
      if (titleType == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.txtSubTitle;
      MaterialTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      return new MgmPinListItemTitleBinding((ConstraintLayout) rootView, container,
          binding_pinData, titleType, txtSubTitle);
    }
    // id still holds the last id tried, so the message names the outer view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
