/*
 * Binds the line sign-up layout to typed view fields. bind collects nine required children of the
 * root in a fixed order and builds the binding only if all are present. inflate creates the tree
 * from the layout resource and goes through bind, so both entry points apply the same checks.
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

public final class ControllerSignUpLineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final NestedScrollView signUpContent;

  /**
   * The TextInputLayout and its TextInputEditText are looked up by separate ids, and both are
   * required.
   */
  @NonNull
  public final TextInputLayout signUpLine;

  @NonNull
  public final TextInputEditText signUpLineInput;

  @NonNull
  public final MaterialTextView signUpLineMessage;

  @NonNull
  public final LinearLayout signUpMessages;

  @NonNull
  public final MaterialButton signUpNextBtn;

  @NonNull
  public final MaterialToolbar signupToolbar;

  @NonNull
  public final AppCompatImageView stepper;

  public ControllerSignUpLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout header, @NonNull NestedScrollView signUpContent,
      @NonNull TextInputLayout signUpLine, @NonNull TextInputEditText signUpLineInput,
      @NonNull MaterialTextView signUpLineMessage, @NonNull LinearLayout signUpMessages,
      @NonNull MaterialButton signUpNextBtn, @NonNull MaterialToolbar signupToolbar,
      @NonNull AppCompatImageView stepper) {
    this.rootView = rootView;
    this.header = header;
    this.signUpContent = signUpContent;
    this.signUpLine = signUpLine;
    this.signUpLineInput = signUpLineInput;
    this.signUpLineMessage = signUpLineMessage;
    this.signUpMessages = signUpMessages;
    this.signUpNextBtn = signUpNextBtn;
    this.signupToolbar = signupToolbar;
    this.stepper = stepper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerSignUpLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; attaching with true would
    // return parent instead, while bind expects the layout root.
    View root = inflater.inflate(R.layout.controller__sign_up_line, parent, false);
    // With attachToParent true and parent null, addView throws NullPointerException, so parent is
    // required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerSignUpLineBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // A null lookup breaks out of this labeled block with id left at the failing resource id. For
    // example, if only signUpNextBtn is absent, the first six lookups succeed, the seventh breaks,
    // and the message names signUpNextBtn.
    missingId: {
      id = R.id.header;
      // findChildViewById returns null when rootView is not a ViewGroup, so such a root is
      // reported as missing header.
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.signUpContent;
      NestedScrollView signUpContent = ViewBindings.findChildViewById(rootView, id);
      if (signUpContent == null) {
        break missingId;
      }

      id = R.id.signUpLine;
      TextInputLayout signUpLine = ViewBindings.findChildViewById(rootView, id);
      if (signUpLine == null) {
        break missingId;
      }

      id = R.id.signUpLineInput;
      TextInputEditText signUpLineInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpLineInput == null) {
        break missingId;
      }

      id = R.id.signUpLineMessage;
      MaterialTextView signUpLineMessage = ViewBindings.findChildViewById(rootView, id);
      if (signUpLineMessage == null) {
        break missingId;
      }

      id = R.id.signUpMessages;
      LinearLayout signUpMessages = ViewBindings.findChildViewById(rootView, id);
      if (signUpMessages == null) {
        break missingId;
      }

      id = R.id.signUpNextBtn;
      MaterialButton signUpNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpNextBtn == null) {
        break missingId;
      }

      id = R.id.signupToolbar;
      MaterialToolbar signupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (signupToolbar == null) {
        break missingId;
      }

      id = R.id.stepper;
      AppCompatImageView stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only here, after every child lookup has
      // succeeded.
      return new ControllerSignUpLineBinding((ConstraintLayout) rootView, header, signUpContent,
          signUpLine, signUpLineInput, signUpLineMessage, signUpMessages, signUpNextBtn,
          signupToolbar, stepper);
    }
    // getResourceName gives the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
