/*
 * Gives typed access to the views of the controller__ztl_ticketing_insert_license layout: a header
 * with a toolbar, a text view, two text input fields with their TextInputLayouts, and a confirm
 * button. inflate builds the tree and delegates to bind. bind resolves each view by id in a fixed
 * order and throws on the first one that is absent. Callers reach the entered values through the
 * two edit text fields.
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

public final class ControllerZtlTicketingInsertLicenseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view with id btn_confirm_add_license.
   */
  @NonNull
  public final MaterialButton confirmAddLicenseButton;

  /**
   * Its id comes from org.apache.cordova.R, not the app's own R class. The lookup succeeds only if
   * the inflated layout holds a LinearLayout with that id value.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * Set from et_license_value. It and licenseValueContainer are looked up separately, and each
   * must be present.
   */
  @NonNull
  public final TextInputEditText licenseValueEditText;

  @NonNull
  public final TextInputEditText userLicenseValueEditText;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final TextInputLayout licenseValueContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView insertLicenseText;

  @NonNull
  public final TextInputLayout userLicenseValueContainer;

  /**
   * Parameter names follow the layout ids while the fields use other names. Each parameter is
   * stored in exactly one field; for example, etUserLicenseValue goes to userLicenseValueEditText
   * and tvInsertLicenseText goes to insertLicenseText.
   */
  public ControllerZtlTicketingInsertLicenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirmAddLicense, @NonNull LinearLayout content,
      @NonNull TextInputEditText etLicenseValue, @NonNull TextInputEditText etUserLicenseValue,
      @NonNull AppBarLayout header, @NonNull TextInputLayout licenseValueContainer,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvInsertLicenseText,
      @NonNull TextInputLayout userLicenseValueContainer) {
    this.rootView = rootView;
    this.confirmAddLicenseButton = btnConfirmAddLicense;
    this.content = content;
    this.licenseValueEditText = etLicenseValue;
    this.userLicenseValueEditText = etUserLicenseValue;
    this.header = header;
    this.licenseValueContainer = licenseValueContainer;
    this.toolbar = toolbar;
    this.insertLicenseText = tvInsertLicenseText;
    this.userLicenseValueContainer = userLicenseValueContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerZtlTicketingInsertLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the root gets layout params for it, but attaching is left to the check
    // below. That check calls addView only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.controller__ztl_ticketing_insert_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerZtlTicketingInsertLicenseBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump straight to the exception code below, with
    // id still set to the failing id.
    missingId: {
      id = R.id.btn_confirm_add_license;
      MaterialButton btnConfirmAddLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAddLicense == null) {
        break missingId;
      }

      // id is overwritten before each lookup, which keeps the reported name accurate; without that
      // assignment the previous view would be blamed.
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

      id = R.id.et_user_license_value;
      TextInputEditText etUserLicenseValue = ViewBindings.findChildViewById(rootView, id);
      if (etUserLicenseValue == null) {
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

      id = R.id.userLicenseValueContainer;
      TextInputLayout userLicenseValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (userLicenseValueContainer == null) {
        break missingId;
      }

      // All nine lookups have passed at this point. The root cast still requires a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ControllerZtlTicketingInsertLicenseBinding((ConstraintLayout) rootView,
          btnConfirmAddLicense, content, etLicenseValue, etUserLicenseValue, header,
          licenseValueContainer, toolbar, tvInsertLicenseText, userLicenseValueContainer);
    }
    // Builds a message such as Missing required view with ID: package:id/header from the numeric
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
