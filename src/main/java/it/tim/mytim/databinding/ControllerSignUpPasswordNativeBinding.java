/*
 * Collects the views of the native sign-up password screen into one object. inflate creates the
 * view tree from the layout resource and hands the root to bind. bind resolves fourteen children
 * by id in a fixed order and throws with the name of the first one that is absent; on success it
 * yields a binding whose final fields stay tied to that tree. The content id is read from the
 * imported R class, while all other ids and the layout come from the fully qualified R class.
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

public final class ControllerSignUpPasswordNativeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final LinearLayout rulesContent;

  @NonNull
  public final LinearLayout signUpNativeButtons;

  @NonNull
  public final ConstraintLayout signUpNativeMessages;

  @NonNull
  public final MaterialButton signUpNativeNextBtn;

  @NonNull
  public final TextInputLayout signUpNativePassword;

  /**
   * Typed input is read from this TextInputEditText; signUpNativePassword is the TextInputLayout,
   * found under a separate id.
   */
  @NonNull
  public final TextInputEditText signUpNativePasswordInput;

  @NonNull
  public final MaterialTextView signUpNativePasswordMessage;

  /**
   * Only the RecyclerView itself is bound; nothing in this class sets an adapter or layout
   * manager, so the caller must attach both before any rows appear.
   */
  @NonNull
  public final RecyclerView signUpNativeRules;

  @NonNull
  public final MaterialTextView signUpNativeRulesHeader;

  @NonNull
  public final MaterialTextView signUpNativeTC;

  @NonNull
  public final MaterialToolbar signUpNativeToolbar;

  @NonNull
  public final AppCompatImageView stepper;

  public ControllerSignUpPasswordNativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView content, @NonNull AppBarLayout header,
      @NonNull LinearLayout rulesContent, @NonNull LinearLayout signUpNativeButtons,
      @NonNull ConstraintLayout signUpNativeMessages, @NonNull MaterialButton signUpNativeNextBtn,
      @NonNull TextInputLayout signUpNativePassword,
      @NonNull TextInputEditText signUpNativePasswordInput,
      @NonNull MaterialTextView signUpNativePasswordMessage, @NonNull RecyclerView signUpNativeRules,
      @NonNull MaterialTextView signUpNativeRulesHeader, @NonNull MaterialTextView signUpNativeTC,
      @NonNull MaterialToolbar signUpNativeToolbar, @NonNull AppCompatImageView stepper) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.rulesContent = rulesContent;
    this.signUpNativeButtons = signUpNativeButtons;
    this.signUpNativeMessages = signUpNativeMessages;
    this.signUpNativeNextBtn = signUpNativeNextBtn;
    this.signUpNativePassword = signUpNativePassword;
    this.signUpNativePasswordInput = signUpNativePasswordInput;
    this.signUpNativePasswordMessage = signUpNativePasswordMessage;
    this.signUpNativeRules = signUpNativeRules;
    this.signUpNativeRulesHeader = signUpNativeRulesHeader;
    this.signUpNativeTC = signUpNativeTC;
    this.signUpNativeToolbar = signUpNativeToolbar;
    this.stepper = stepper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as ConstraintLayout, the type bind cast it to.
    return rootView;
  }

  @NonNull
  public static ControllerSignUpPasswordNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's top view; a
    // non-null parent still shapes its layout parameters.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.controller__sign_up_password_native, parent,
        false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view makes bind throw after root was already added to parent in the attaching
    // case.
    return bind(root);
  }

  @NonNull
  public static ControllerSignUpPasswordNativeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // content is resolved with the imported R class; ids from here on use the fully qualified R
      // class.
      id = R.id.content;
      // A null result means no view with this id exists under rootView; bind treats every one of
      // the fourteen views as required.
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // id is updated before each search, so a break leaves it on the view that failed; for
      // example, content and header found but rulesContent absent leaves the rulesContent id.
      id = it.ixdevex.centodiciannove.R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.rulesContent;
      LinearLayout rulesContent = ViewBindings.findChildViewById(rootView, id);
      if (rulesContent == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativeButtons;
      LinearLayout signUpNativeButtons = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeButtons == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativeMessages;
      ConstraintLayout signUpNativeMessages = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeMessages == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativeNextBtn;
      MaterialButton signUpNativeNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeNextBtn == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativePassword;
      TextInputLayout signUpNativePassword = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativePassword == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativePasswordInput;
      TextInputEditText signUpNativePasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativePasswordInput == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativePasswordMessage;
      MaterialTextView signUpNativePasswordMessage = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativePasswordMessage == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativeRules;
      RecyclerView signUpNativeRules = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeRules == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativeRulesHeader;
      MaterialTextView signUpNativeRulesHeader = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeRulesHeader == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativeTC;
      MaterialTextView signUpNativeTC = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeTC == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativeToolbar;
      MaterialToolbar signUpNativeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeToolbar == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.stepper;
      AppCompatImageView stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the cast throws ClassCastException
      // if the bound root is not a ConstraintLayout.
      return new ControllerSignUpPasswordNativeBinding((ConstraintLayout) rootView, content, header,
          rulesContent, signUpNativeButtons, signUpNativeMessages, signUpNativeNextBtn,
          signUpNativePassword, signUpNativePasswordInput, signUpNativePasswordMessage,
          signUpNativeRules, signUpNativeRulesHeader, signUpNativeTC, signUpNativeToolbar, stepper);
    }
    // getResourceName gives the package:type/entry form, so in the example above the message ends
    // in ":id/rulesContent"; an id with no resource entry throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
