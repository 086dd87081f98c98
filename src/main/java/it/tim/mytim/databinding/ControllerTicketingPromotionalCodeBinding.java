/*
 * Binds the promotional code layout to typed fields for its app bar and toolbar, the input field
 * with its TextInputLayout wrapper, an explanatory text and a confirm button. inflate creates the
 * layout and returns bind's result. bind resolves seven children by ID in sequence. Any missing
 * child stops the sequence and raises a NullPointerException naming that child's ID. The confirm
 * button, input field and wrapper are exposed separately, so callers read the entered value from
 * etLicenseValue and show field errors through licenseValueContainer.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerTicketingPromotionalCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirmAddLicense;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextInputEditText etLicenseValue;

  @NonNull
  public final AppBarLayout header;

  /**
   * Wraps etLicenseValue; both are found independently by ID, so the binding does not check that
   * one really contains the other.
   */
  @NonNull
  public final TextInputLayout licenseValueContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvInsertLicenseText;

  public ControllerTicketingPromotionalCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirmAddLicense, @NonNull LinearLayout content,
      @NonNull TextInputEditText etLicenseValue, @NonNull AppBarLayout header,
      @NonNull TextInputLayout licenseValueContainer, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView tvInsertLicenseText) {
    this.rootView = rootView;
    this.btnConfirmAddLicense = btnConfirmAddLicense;
    this.content = content;
    this.etLicenseValue = etLicenseValue;
    this.header = header;
    this.licenseValueContainer = licenseValueContainer;
    this.toolbar = toolbar;
    this.tvInsertLicenseText = tvInsertLicenseText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerTicketingPromotionalCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it; the
    // inflate call itself never attaches.
    View root = inflater.inflate(R.layout.controller__ticketing_promotional_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerTicketingPromotionalCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break from any check leaves id pointing at the view that
    // could not be found.
    missingId: {
      id = R.id.btn_confirm_add_license;
      MaterialButton btnConfirmAddLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAddLicense == null) {
        break missingId;
      }

      // This ID is taken from org.apache.cordova.R rather than the app's own R class. The lookup
      // succeeds only if the layout's content view carries that same integer ID.
      id = org.apache.cordova.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.et_license_value;
      TextInputEditText etLicenseValue = ViewBindings.findChildViewById(rootView, id);
      if (etLicenseValue == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.licenseValueContainer;
      TextInputLayout licenseValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (licenseValueContainer == null) {
        break missingId;
      }

      // The toolbar is found by its own ID, not through header, so the binding does not require it
      // to sit inside the AppBarLayout.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_insert_license_text;
      MaterialTextView tvInsertLicenseText = ViewBindings.findChildViewById(rootView, id);
      if (tvInsertLicenseText == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top-level element is a ConstraintLayout; any other
      // type throws ClassCastException here.
      return new ControllerTicketingPromotionalCodeBinding((ConstraintLayout) rootView,
          btnConfirmAddLicense, content, etLicenseValue, header, licenseValueContainer, toolbar,
          tvInsertLicenseText);
    }
    // Only reachable after a break. The message carries the resource name, e.g. the name for
    // R.id.toolbar if that view alone was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
