/*
 * Binds the email sign-up layout to typed view fields. inflate builds the view tree and hands its
 * root to bind. bind looks up nine required children by id and stops at the first absent one; if
 * all are found, it passes them with the root to the constructor. getRoot then returns that same
 * root.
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

public final class ControllerSignUpEmailNativeBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout only after all nine lookups succeed, so a root of
   * another type fails with ClassCastException at that last step.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView emailNativeContent;

  @NonNull
  public final TextInputLayout emailNativeEmail;

  @NonNull
  public final TextInputEditText emailNativeEmailInput;

  @NonNull
  public final MaterialTextView emailNativeMessage;

  @NonNull
  public final LinearLayout emailNativeMessages;

  @NonNull
  public final MaterialButton emailNativeNextBtn;

  @NonNull
  public final MaterialToolbar emailNativeToolbar;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final AppCompatImageView stepper;

  public ControllerSignUpEmailNativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView emailNativeContent, @NonNull TextInputLayout emailNativeEmail,
      @NonNull TextInputEditText emailNativeEmailInput, @NonNull MaterialTextView emailNativeMessage,
      @NonNull LinearLayout emailNativeMessages, @NonNull MaterialButton emailNativeNextBtn,
      @NonNull MaterialToolbar emailNativeToolbar, @NonNull AppBarLayout header,
      @NonNull AppCompatImageView stepper) {
    this.rootView = rootView;
    this.emailNativeContent = emailNativeContent;
    this.emailNativeEmail = emailNativeEmail;
    this.emailNativeEmailInput = emailNativeEmailInput;
    this.emailNativeMessage = emailNativeMessage;
    this.emailNativeMessages = emailNativeMessages;
    this.emailNativeNextBtn = emailNativeNextBtn;
    this.emailNativeToolbar = emailNativeToolbar;
    this.header = header;
    this.stepper = stepper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToRoot true would return parent instead of the layout root, so the root
   * is inflated detached and added by hand.
   */
  @NonNull
  public static ControllerSignUpEmailNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__sign_up_email_native, parent, false);
    // parent is @Nullable, but when attachToParent is true it must be non-null, since addView is
    // then called on it and would throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerSignUpEmailNativeBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the failing resource
    // id; falling through to the return means all nine were found. The checks run in field order,
    // so if both header and stepper are absent, only header is reported.
    missingId: {
      id = R.id.emailNativeContent;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when rootView is not a ViewGroup. Its result is cast to the
      // declared type without a check, so a view of another class under this id throws
      // ClassCastException here.
      NestedScrollView emailNativeContent = ViewBindings.findChildViewById(rootView, id);
      if (emailNativeContent == null) {
        break missingId;
      }

      id = R.id.emailNativeEmail;
      TextInputLayout emailNativeEmail = ViewBindings.findChildViewById(rootView, id);
      if (emailNativeEmail == null) {
        break missingId;
      }

      id = R.id.emailNativeEmailInput;
      TextInputEditText emailNativeEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailNativeEmailInput == null) {
        break missingId;
      }

      id = R.id.emailNativeMessage;
      MaterialTextView emailNativeMessage = ViewBindings.findChildViewById(rootView, id);
      if (emailNativeMessage == null) {
        break missingId;
      }

      id = R.id.emailNativeMessages;
      LinearLayout emailNativeMessages = ViewBindings.findChildViewById(rootView, id);
      if (emailNativeMessages == null) {
        break missingId;
      }

      id = R.id.emailNativeNextBtn;
      MaterialButton emailNativeNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailNativeNextBtn == null) {
        break missingId;
      }

      id = R.id.emailNativeToolbar;
      MaterialToolbar emailNativeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (emailNativeToolbar == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.stepper;
      AppCompatImageView stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      return new ControllerSignUpEmailNativeBinding((ConstraintLayout) rootView,
          emailNativeContent, emailNativeEmail, emailNativeEmailInput, emailNativeMessage,
          emailNativeMessages, emailNativeNextBtn, emailNativeToolbar, header, stepper);
    }
    // getResourceName turns the numeric id into the full package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception ends bind instead of returning a binding with a null field, so every
    // binding that is returned has all fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
