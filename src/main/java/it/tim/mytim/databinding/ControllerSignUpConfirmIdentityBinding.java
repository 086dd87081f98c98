/*
 * Binds the identity-confirmation step of a sign-up layout to typed references. `inflate` creates
 * the view tree and passes its root to `bind`. `bind` looks up eight required children in a fixed
 * order and wraps them in an immutable holder. The date entry is split between a TextInputLayout
 * wrapper and its TextInputEditText, with a separate text view beside them. A missing child ends
 * binding with a NullPointerException carrying the child's resource name.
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

import it.ixdevex.centodiciannove.R;

/**
 * Fields are final, so the references stay tied to the tree that was bound.
 */
public final class ControllerSignUpConfirmIdentityBinding implements ViewBinding {
  /**
   * Root cast from the view given to bind, so a root that is not a ConstraintLayout fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final NestedScrollView nativeContent;

  @NonNull
  public final LinearLayout signUpNativeContent;

  /**
   * The TextInputLayout wrapper for the date, which handles hint and error display. The text
   * itself is in signUpNativeDateInput.
   */
  @NonNull
  public final TextInputLayout signUpNativeDate;

  /**
   * The editable date field inside signUpNativeDate. Its text is read and set here.
   */
  @NonNull
  public final TextInputEditText signUpNativeDateInput;

  /**
   * A text view separate from the wrapper's own error slot, looked up as a required child.
   */
  @NonNull
  public final MaterialTextView signUpNativeDateMessage;

  @NonNull
  public final MaterialButton signUpNativeNextBtn;

  @NonNull
  public final MaterialToolbar signUpNativeToolbar;

  /**
   * Stores the given views unchecked. Only bind guarantees they exist and share one root.
   */
  public ControllerSignUpConfirmIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout header, @NonNull NestedScrollView nativeContent,
      @NonNull LinearLayout signUpNativeContent, @NonNull TextInputLayout signUpNativeDate,
      @NonNull TextInputEditText signUpNativeDateInput,
      @NonNull MaterialTextView signUpNativeDateMessage, @NonNull MaterialButton signUpNativeNextBtn,
      @NonNull MaterialToolbar signUpNativeToolbar) {
    this.rootView = rootView;
    this.header = header;
    this.nativeContent = nativeContent;
    this.signUpNativeContent = signUpNativeContent;
    this.signUpNativeDate = signUpNativeDate;
    this.signUpNativeDateInput = signUpNativeDateInput;
    this.signUpNativeDateMessage = signUpNativeDateMessage;
    this.signUpNativeNextBtn = signUpNativeNextBtn;
    this.signUpNativeToolbar = signUpNativeToolbar;
  }

  /**
   * Returns the ConstraintLayout root, matching the ViewBinding contract with a narrower type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that the result is the layout root, which bind requires, while
   * parent still supplies layout parameters.
   */
  @NonNull
  public static ControllerSignUpConfirmIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__sign_up_confirm_identity, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so on failure the root is already inside parent.
    return bind(root);
  }

  /**
   * The order of lookups below sets which id is named when more than one child is absent.
   */
  @NonNull
  public static ControllerSignUpConfirmIdentityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Breaking out of this block skips the return, and id then names the lookup that failed.
    // Example: if nativeContent and signUpNativeToolbar are both absent, nativeContent comes first
    // and is reported.
    missingId: {
      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nativeContent;
      NestedScrollView nativeContent = ViewBindings.findChildViewById(rootView, id);
      if (nativeContent == null) {
        break missingId;
      }

      id = R.id.signUpNativeContent;
      LinearLayout signUpNativeContent = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeContent == null) {
        break missingId;
      }

      id = R.id.signUpNativeDate;
      TextInputLayout signUpNativeDate = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeDate == null) {
        break missingId;
      }

      // The wrapper found just above does not stand in for the input, and this inner field must be
      // present on its own.
      id = R.id.signUpNativeDateInput;
      TextInputEditText signUpNativeDateInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeDateInput == null) {
        break missingId;
      }

      id = R.id.signUpNativeDateMessage;
      MaterialTextView signUpNativeDateMessage = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeDateMessage == null) {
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

      // Built only after all eight lookups succeed. The root cast happens here.
      return new ControllerSignUpConfirmIdentityBinding((ConstraintLayout) rootView, header,
          nativeContent, signUpNativeContent, signUpNativeDate, signUpNativeDateInput,
          signUpNativeDateMessage, signUpNativeNextBtn, signUpNativeToolbar);
    }
    // The message carries the resource name of the failed id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
