/*
 * Binds the native line sign-up layout to typed view fields. bind searches below the root for nine
 * required children in the order of the fields. It either returns a binding holding all of them or
 * throws naming the first absent id; inflate inflates the layout resource and delegates to bind.
 * Fields never change after the constructor sets them.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerSignUpNativeLineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final NestedScrollView signUpNativeContent;

  /**
   * The TextInputLayout and the TextInputEditText inside it are two separate fields, each found by
   * its own id.
   */
  @NonNull
  public final TextInputLayout signUpNativeLine;

  @NonNull
  public final TextInputEditText signUpNativeLineInput;

  @NonNull
  public final MaterialTextView signUpNativeLineMessage;

  @NonNull
  public final LinearLayout signUpNativeMessages;

  @NonNull
  public final MaterialButton signUpNativeNextBtn;

  @NonNull
  public final MaterialToolbar signUpNativeToolbar;

  /**
   * stepper is the last lookup, so it is reported only when every other view is present.
   */
  @NonNull
  public final AppCompatImageView stepper;

  /**
   * Keeps each argument as passed; nothing here checks for null, so only bind ensures a complete
   * binding.
   */
  public ControllerSignUpNativeLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout header, @NonNull NestedScrollView signUpNativeContent,
      @NonNull TextInputLayout signUpNativeLine, @NonNull TextInputEditText signUpNativeLineInput,
      @NonNull MaterialTextView signUpNativeLineMessage,
      @NonNull LinearLayout signUpNativeMessages, @NonNull MaterialButton signUpNativeNextBtn,
      @NonNull MaterialToolbar signUpNativeToolbar, @NonNull AppCompatImageView stepper) {
    this.rootView = rootView;
    this.header = header;
    this.signUpNativeContent = signUpNativeContent;
    this.signUpNativeLine = signUpNativeLine;
    this.signUpNativeLineInput = signUpNativeLineInput;
    this.signUpNativeLineMessage = signUpNativeLineMessage;
    this.signUpNativeMessages = signUpNativeMessages;
    this.signUpNativeNextBtn = signUpNativeNextBtn;
    this.signUpNativeToolbar = signUpNativeToolbar;
    this.stepper = stepper;
  }

  /**
   * Returns the root passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerSignUpNativeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, while parent, if given, still
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.controller__sign_up_native_line, parent, false);
    // parent is @Nullable, yet it must be non-null whenever attachToParent is true, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerSignUpNativeLineBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // Each break leaves id equal to the resource id whose lookup returned null, and the code after
    // this block turns it into the message. Completing the block means returning a binding, so
    // that code runs only on failure.
    missingId: {
      id = R.id.header;
      // A lookup only checks descendants of rootView, not rootView itself, and if an id occurs
      // twice the match under the earliest child is used. A view whose class differs from the
      // declared type throws ClassCastException here.
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.signUpNativeContent;
      NestedScrollView signUpNativeContent = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeContent == null) {
        break missingId;
      }

      id = R.id.signUpNativeLine;
      TextInputLayout signUpNativeLine = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeLine == null) {
        break missingId;
      }

      id = R.id.signUpNativeLineInput;
      TextInputEditText signUpNativeLineInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeLineInput == null) {
        break missingId;
      }

      id = R.id.signUpNativeLineMessage;
      MaterialTextView signUpNativeLineMessage = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeLineMessage == null) {
        break missingId;
      }

      id = R.id.signUpNativeMessages;
      LinearLayout signUpNativeMessages = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeMessages == null) {
        break missingId;
      }

      id = R.id.signUpNativeNextBtn;
      MaterialButton signUpNativeNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeNextBtn == null) {
        break missingId;
      }

      id = R.id.signUpNativeToolbar;
      MaterialToolbar signUpNativeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeToolbar == null) {
        break missingId;
      }

      id = R.id.stepper;
      AppCompatImageView stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another class throws ClassCastException
      // here, after all lookups have succeeded.
      return new ControllerSignUpNativeLineBinding((ConstraintLayout) rootView, header,
          signUpNativeContent, signUpNativeLine, signUpNativeLineInput, signUpNativeLineMessage,
          signUpNativeMessages, signUpNativeNextBtn, signUpNativeToolbar, stepper);
    }
    // The numeric id becomes its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding with a null field is ever returned; a missing view ends bind with this unchecked
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
