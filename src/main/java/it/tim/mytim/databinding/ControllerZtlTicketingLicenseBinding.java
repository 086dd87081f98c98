/*
 * Gives typed access to the views of the controller__ztl_ticketing_license layout: a header with a
 * toolbar, a RecyclerView for license plates, a text view, an add button and a Barrier. inflate
 * builds the tree and delegates to bind. bind looks up each of the six children by id and throws
 * on the first missing one.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public final class ControllerZtlTicketingLicenseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addNewLicenseButton;

  /**
   * A Barrier is a ConstraintLayout helper that positions views by the edges of others. Its id is
   * taken from org.apache.cordova.R rather than the app's R class.
   */
  @NonNull
  public final Barrier content;

  @NonNull
  public final AppBarLayout header;

  /**
   * Set from rv_license_plates; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView licensePlatesList;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Set from tvNoLicense, the view with id tv_no_license.
   */
  @NonNull
  public final MaterialTextView noLicenseText;

  public ControllerZtlTicketingLicenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddNewLicense, @NonNull Barrier content,
      @NonNull AppBarLayout header, @NonNull RecyclerView rvLicensePlates,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvNoLicense) {
    this.rootView = rootView;
    this.addNewLicenseButton = btnAddNewLicense;
    this.content = content;
    this.header = header;
    this.licensePlatesList = rvLicensePlates;
    this.toolbar = toolbar;
    this.noLicenseText = tvNoLicense;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerZtlTicketingLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attachToRoot false so the root's layout params fit parent. addView
    // below attaches it only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.controller__ztl_ticketing_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerZtlTicketingLicenseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and stop at the first null, so each call reports only one
    // missing id.
    missingId: {
      id = R.id.btn_add_new_license;
      MaterialButton btnAddNewLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewLicense == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.content;
      Barrier content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rv_license_plates;
      RecyclerView rvLicensePlates = ViewBindings.findChildViewById(rootView, id);
      if (rvLicensePlates == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_license;
      MaterialTextView tvNoLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLicense == null) {
        break missingId;
      }

      // The root is cast only here, not during the lookups, so a root that is not a
      // ConstraintLayout passes every check and then fails with ClassCastException.
      return new ControllerZtlTicketingLicenseBinding((ConstraintLayout) rootView, btnAddNewLicense,
          content, header, rvLicensePlates, toolbar, tvNoLicense);
    }
    // id still holds the failing constant, for example R.id.toolbar when the toolbar is absent,
    // and getResourceName gives it in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
