/*
 * Wraps the views of the native sign-up OTP layout in one object, with a field per required view.
 * inflate builds the tree and passes its root to bind. bind looks up ten children by id in
 * declaration order and throws at the first absent one, naming its resource; otherwise it builds
 * the binding around the root ConstraintLayout. Every id and the layout here come from the single
 * imported R class.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerSignUpOtpNativeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Here header is typed AppBarLayout, whereas the non-native OTP binding types its header as
   * ConstraintLayout.
   */
  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final LinearLayout otpNativeButtons;

  @NonNull
  public final MaterialTextView otpNativeMessage;

  /**
   * otpNativeMessage, a text view, and otpNativeMessages, this ConstraintLayout, differ only by a
   * trailing s; bind looks them up under separate ids.
   */
  @NonNull
  public final ConstraintLayout otpNativeMessages;

  @NonNull
  public final MaterialButton otpNativeNextBtn;

  @NonNull
  public final TextInputLayout otpNativeNumber;

  @NonNull
  public final TextInputEditText otpNativeNumberInput;

  @NonNull
  public final MaterialTextView otpNativeResend;

  @NonNull
  public final MaterialToolbar otpNativeToolbar;

  @NonNull
  public final AppCompatImageView stepper;

  /**
   * Stores each view as passed, with no lookup or null check, so all views must come from one tree
   * for the fields to stay consistent with getRoot.
   */
  public ControllerSignUpOtpNativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout header, @NonNull LinearLayout otpNativeButtons,
      @NonNull MaterialTextView otpNativeMessage, @NonNull ConstraintLayout otpNativeMessages,
      @NonNull MaterialButton otpNativeNextBtn, @NonNull TextInputLayout otpNativeNumber,
      @NonNull TextInputEditText otpNativeNumberInput, @NonNull MaterialTextView otpNativeResend,
      @NonNull MaterialToolbar otpNativeToolbar, @NonNull AppCompatImageView stepper) {
    this.rootView = rootView;
    this.header = header;
    this.otpNativeButtons = otpNativeButtons;
    this.otpNativeMessage = otpNativeMessage;
    this.otpNativeMessages = otpNativeMessages;
    this.otpNativeNextBtn = otpNativeNextBtn;
    this.otpNativeNumber = otpNativeNumber;
    this.otpNativeNumberInput = otpNativeNumberInput;
    this.otpNativeResend = otpNativeResend;
    this.otpNativeToolbar = otpNativeToolbar;
    this.stepper = stepper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerSignUpOtpNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned; parent, when given, only
    // supplies layout parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.controller__sign_up_otp_native, parent, false);
    // A null parent combined with attachToParent true fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the inflated root has already been added to parent in the attaching case.
    return bind(root);
  }

  @NonNull
  public static ControllerSignUpOtpNativeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup so the code after the block can report it; for
      // example, with header and otpNativeButtons present but otpNativeMessage absent, the third
      // break leaves id at otpNativeMessage.
      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.otpNativeButtons;
      LinearLayout otpNativeButtons = ViewBindings.findChildViewById(rootView, id);
      if (otpNativeButtons == null) {
        break missingId;
      }

      id = R.id.otpNativeMessage;
      MaterialTextView otpNativeMessage = ViewBindings.findChildViewById(rootView, id);
      if (otpNativeMessage == null) {
        break missingId;
      }

      id = R.id.otpNativeMessages;
      ConstraintLayout otpNativeMessages = ViewBindings.findChildViewById(rootView, id);
      if (otpNativeMessages == null) {
        break missingId;
      }

      id = R.id.otpNativeNextBtn;
      MaterialButton otpNativeNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (otpNativeNextBtn == null) {
        break missingId;
      }

      id = R.id.otpNativeNumber;
      TextInputLayout otpNativeNumber = ViewBindings.findChildViewById(rootView, id);
      if (otpNativeNumber == null) {
        break missingId;
      }

      id = R.id.otpNativeNumberInput;
      TextInputEditText otpNativeNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (otpNativeNumberInput == null) {
        break missingId;
      }

      id = R.id.otpNativeResend;
      MaterialTextView otpNativeResend = ViewBindings.findChildViewById(rootView, id);
      if (otpNativeResend == null) {
        break missingId;
      }

      id = R.id.otpNativeToolbar;
      MaterialToolbar otpNativeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (otpNativeToolbar == null) {
        break missingId;
      }

      id = R.id.stepper;
      AppCompatImageView stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the root view itself to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ControllerSignUpOtpNativeBinding((ConstraintLayout) rootView, header,
          otpNativeButtons, otpNativeMessage, otpNativeMessages, otpNativeNextBtn, otpNativeNumber,
          otpNativeNumberInput, otpNativeResend, otpNativeToolbar, stepper);
    }
    // The resource name includes package and type, so the message ends in ":id/stepper" when
    // stepper is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
