/*
 * Gives typed access to the root and eleven child views of the controller__reset_with_mail layout
 * through public final fields. inflate builds the layout and hands it to bind, or a caller binds
 * an existing tree directly. bind checks each id in a fixed order and stops at the first absent
 * view, throwing with its resource name. When every view is present, the constructor stores each
 * one once.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ControllerResetWithMailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final AppBarLayout header;

  /**
   * Holds the LinearLayout found under resetContent, which is separate from the content scroll
   * view above.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final MaterialTextView emailMessage;

  @NonNull
  public final TextInputEditText fiscalNumberInput;

  @NonNull
  public final TextInputLayout fiscalNumberLayout;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialTextView orText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameters follow the alphabetical order of the ids, not the field order. Two TextInputLayout,
   * two TextInputEditText and two MaterialTextView parameters share types, so swapped arguments
   * still compile but bind the wrong views.
   */
  public ControllerResetWithMailBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView content, @NonNull AppBarLayout header,
      @NonNull LinearLayout resetContent, @NonNull TextInputLayout resetEmail,
      @NonNull TextInputEditText resetEmailInput, @NonNull MaterialTextView resetEmailMessage,
      @NonNull TextInputLayout resetFiscalNumber,
      @NonNull TextInputEditText resetFiscalNumberInput, @NonNull MaterialButton resetNextBtn,
      @NonNull MaterialTextView resetOr, @NonNull MaterialToolbar resetToolbar) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.contentLayout = resetContent;
    // Each input and its layout come from separate ids: emailInput from resetEmailInput and
    // emailLayout from resetEmail, and the fiscal number pair follows the same pattern.
    this.emailInput = resetEmailInput;
    this.emailLayout = resetEmail;
    this.emailMessage = resetEmailMessage;
    this.fiscalNumberInput = resetFiscalNumberInput;
    this.fiscalNumberLayout = resetFiscalNumber;
    this.nextButton = resetNextBtn;
    this.orText = resetOr;
    this.toolbar = resetToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerResetWithMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only provides layout parameters, and attaching is done
    // by hand below.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.controller__reset_with_mail, parent, false);
    // With attachToParent true, parent must not be null, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerResetWithMailBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // This id comes from the imported R class, while all later ids use the fully qualified
      // application R class.
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        // Leaving the block keeps id set to the id that failed, which the code after it reports.
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetContent;
      LinearLayout resetContent = ViewBindings.findChildViewById(rootView, id);
      if (resetContent == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetEmail;
      TextInputLayout resetEmail = ViewBindings.findChildViewById(rootView, id);
      if (resetEmail == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetEmailInput;
      TextInputEditText resetEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (resetEmailInput == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetEmailMessage;
      MaterialTextView resetEmailMessage = ViewBindings.findChildViewById(rootView, id);
      if (resetEmailMessage == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetFiscalNumber;
      TextInputLayout resetFiscalNumber = ViewBindings.findChildViewById(rootView, id);
      if (resetFiscalNumber == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetFiscalNumberInput;
      TextInputEditText resetFiscalNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (resetFiscalNumberInput == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetNextBtn;
      MaterialButton resetNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetNextBtn == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetOr;
      MaterialTextView resetOr = ViewBindings.findChildViewById(rootView, id);
      if (resetOr == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetToolbar;
      MaterialToolbar resetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (resetToolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child lookup succeeded.
      return new ControllerResetWithMailBinding((ConstraintLayout) rootView, content, header,
          resetContent, resetEmail, resetEmailInput, resetEmailMessage, resetFiscalNumber,
          resetFiscalNumberInput, resetNextBtn, resetOr, resetToolbar);
    }
    // For example, if resetFiscalNumber is absent, the lookups up to resetEmailMessage pass, id
    // holds the resetFiscalNumber id, and the message names it; the remaining ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
