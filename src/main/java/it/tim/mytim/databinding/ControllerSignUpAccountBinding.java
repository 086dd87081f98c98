/*
 * Binds the account step of a sign-up layout to typed view references. `inflate` builds the view
 * tree from the layout resource, then `bind` looks up fifteen required children one by one and
 * constructs the holder. Every child here is a plain view, and no included sub-layout is bound.
 * The email and password each come as a TextInputLayout paired with its TextInputEditText, and
 * both halves are required. The first child not found stops binding with a NullPointerException
 * naming that resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

/**
 * The holder is immutable once built, and fields point at views in the tree that bind received.
 */
public final class ControllerSignUpAccountBinding implements ViewBinding {
  /**
   * The root layout, cast from the view handed to bind. A non-ConstraintLayout root fails with
   * ClassCastException when the instance is built.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final AppBarLayout header;

  /**
   * The TextInputLayout wrapper, which shows hint and error text. The typed text lives in
   * signUpEmailInput.
   */
  @NonNull
  public final TextInputLayout signUpEmail;

  /**
   * The editable field inside the email wrapper. Read its text here, not from signUpEmail.
   */
  @NonNull
  public final TextInputEditText signUpEmailInput;

  @NonNull
  public final LinearLayout signUpFooter;

  @NonNull
  public final LinearLayout signUpMessages;

  @NonNull
  public final MaterialButton signUpNextBtn;

  /**
   * Wrapper for the password field, paired with signUpPasswordInput in the same way as the email
   * pair.
   */
  @NonNull
  public final TextInputLayout signUpPassword;

  @NonNull
  public final TextInputEditText signUpPasswordInput;

  /**
   * The binding sets no adapter or layout manager on this RecyclerView, and it shows no items
   * until one is supplied elsewhere.
   */
  @NonNull
  public final RecyclerView signUpRules;

  @NonNull
  public final MaterialTextView signUpRulesHeader;

  @NonNull
  public final MaterialTextView signUpTC;

  /**
   * The lowercase "signup" spelling follows the resource id name, and ids are case-sensitive, so
   * the name must match the layout exactly.
   */
  @NonNull
  public final LinearLayout signupRulesContent;

  @NonNull
  public final MaterialToolbar signupToolbar;

  @NonNull
  public final AppCompatImageView stepper;

  /**
   * Plain assignment with no validation. bind is the caller that guarantees each argument was
   * found.
   */
  public ControllerSignUpAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView content, @NonNull AppBarLayout header,
      @NonNull TextInputLayout signUpEmail, @NonNull TextInputEditText signUpEmailInput,
      @NonNull LinearLayout signUpFooter, @NonNull LinearLayout signUpMessages,
      @NonNull MaterialButton signUpNextBtn, @NonNull TextInputLayout signUpPassword,
      @NonNull TextInputEditText signUpPasswordInput, @NonNull RecyclerView signUpRules,
      @NonNull MaterialTextView signUpRulesHeader, @NonNull MaterialTextView signUpTC,
      @NonNull LinearLayout signupRulesContent, @NonNull MaterialToolbar signupToolbar,
      @NonNull AppCompatImageView stepper) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.signUpEmail = signUpEmail;
    this.signUpEmailInput = signUpEmailInput;
    this.signUpFooter = signUpFooter;
    this.signUpMessages = signUpMessages;
    this.signUpNextBtn = signUpNextBtn;
    this.signUpPassword = signUpPassword;
    this.signUpPasswordInput = signUpPasswordInput;
    this.signUpRules = signUpRules;
    this.signUpRulesHeader = signUpRulesHeader;
    this.signUpTC = signUpTC;
    this.signupRulesContent = signupRulesContent;
    this.signupToolbar = signupToolbar;
    this.stepper = stepper;
  }

  /**
   * Gives the ConstraintLayout root through the ViewBinding contract without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so that the return value is the new root. Attaching through
   * inflate would return parent instead.
   */
  @NonNull
  public static ControllerSignUpAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.controller__sign_up_account, parent, false);
    // parent is nullable in the signature, but it must be non-null when attachToParent is true,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If binding fails, the root stays attached to parent even though no binding is returned.
    return bind(root);
  }

  /**
   * Views are searched under rootView at any depth, so nesting such as an input inside its wrapper
   * is still found.
   */
  @NonNull
  public static ControllerSignUpAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Each break jumps past the return to the error path with id naming the view that was just
    // looked for.
    missingId: {
      // Checked first, so if content is missing it is the view reported, even when later views are
      // also absent.
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpEmail;
      TextInputLayout signUpEmail = ViewBindings.findChildViewById(rootView, id);
      if (signUpEmail == null) {
        break missingId;
      }

      // The input and its wrapper are looked up separately, and each must exist on its own.
      id = it.ixdevex.centodiciannove.R.id.signUpEmailInput;
      TextInputEditText signUpEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpEmailInput == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpFooter;
      LinearLayout signUpFooter = ViewBindings.findChildViewById(rootView, id);
      if (signUpFooter == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpMessages;
      LinearLayout signUpMessages = ViewBindings.findChildViewById(rootView, id);
      if (signUpMessages == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNextBtn;
      MaterialButton signUpNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpNextBtn == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpPassword;
      TextInputLayout signUpPassword = ViewBindings.findChildViewById(rootView, id);
      if (signUpPassword == null) {
        break missingId;
      }

      // Same pairing as the email field: the wrapper signUpPassword was found just above, and the
      // inner input is still required.
      id = it.ixdevex.centodiciannove.R.id.signUpPasswordInput;
      TextInputEditText signUpPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpPasswordInput == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpRules;
      RecyclerView signUpRules = ViewBindings.findChildViewById(rootView, id);
      if (signUpRules == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpRulesHeader;
      MaterialTextView signUpRulesHeader = ViewBindings.findChildViewById(rootView, id);
      if (signUpRulesHeader == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpTC;
      MaterialTextView signUpTC = ViewBindings.findChildViewById(rootView, id);
      if (signUpTC == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signupRulesContent;
      LinearLayout signupRulesContent = ViewBindings.findChildViewById(rootView, id);
      if (signupRulesContent == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signupToolbar;
      MaterialToolbar signupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (signupToolbar == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.stepper;
      AppCompatImageView stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      // Reached only once all fifteen children are found. The root cast happens here, after the
      // lookups.
      return new ControllerSignUpAccountBinding((ConstraintLayout) rootView, content, header,
          signUpEmail, signUpEmailInput, signUpFooter, signUpMessages, signUpNextBtn,
          signUpPassword, signUpPasswordInput, signUpRules, signUpRulesHeader, signUpTC,
          signupRulesContent, signupToolbar, stepper);
    }
    // The id of the failed lookup is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
