/*
 * Wraps one row whose root is a ConstraintLayout, holding five views beneath it: a clickable area,
 * an arrow icon, two text views and a barrier. inflate builds the row from its layout resource and
 * hands it to bind. bind finds each child by ID, then either builds the binding or throws with the
 * first missing ID.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemTicketingLicensePlatesAdapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field is typed as plain View, so a view of any class with this ID satisfies the lookup
   * and its cast.
   */
  @NonNull
  public final View editClickableArea;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final MaterialTextView licenseDescription;

  @NonNull
  public final MaterialTextView tvLicenseValue;

  @NonNull
  public final Barrier values;

  public ItemTicketingLicensePlatesAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View editClickableArea, @NonNull AppCompatImageView ivArrow,
      @NonNull MaterialTextView licenseDescription, @NonNull MaterialTextView tvLicenseValue,
      @NonNull Barrier values) {
    this.rootView = rootView;
    this.editClickableArea = editClickableArea;
    this.ivArrow = ivArrow;
    this.licenseDescription = licenseDescription;
    this.tvLicenseValue = tvLicenseValue;
    this.values = values;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToRoot set to false, then adds the view itself when attachToParent
   * is true. Passing parent still lets the inflater derive layout parameters from it. A null
   * parent combined with attachToParent true throws at addView.
   */
  @NonNull
  public static ItemTicketingLicensePlatesAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ticketing_license_plates_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which ID gets reported. A row missing both iv_arrow and values reports
   * iv_arrow, because the search stops at the first null.
   */
  @NonNull
  public static ItemTicketingLicensePlatesAdapterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.editClickableArea;
      View editClickableArea = ViewBindings.findChildViewById(rootView, id);
      if (editClickableArea == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.licenseDescription;
      MaterialTextView licenseDescription = ViewBindings.findChildViewById(rootView, id);
      if (licenseDescription == null) {
        break missingId;
      }

      id = R.id.tv_license_value;
      MaterialTextView tvLicenseValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseValue == null) {
        break missingId;
      }

      id = R.id.values;
      Barrier values = ViewBindings.findChildViewById(rootView, id);
      if (values == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type passes all five
      // lookups and then fails here.
      return new ItemTicketingLicensePlatesAdapterBinding((ConstraintLayout) rootView,
          editClickableArea, ivArrow, licenseDescription, tvLicenseValue, values);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
