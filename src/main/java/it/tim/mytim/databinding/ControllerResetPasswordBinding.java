/*
 * Wraps the views of the controller__reset_password layout in one object whose public final fields
 * give typed access to the root and fourteen child views. A caller either uses inflate, which
 * builds the layout and passes the tree to bind, or calls bind directly on a tree it already
 * holds. bind looks up each id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name. Only when every view is found does it call the
 * constructor, which stores each view once.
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
 * No field can be reassigned, so a binding always refers to the tree it was built from, and a
 * newly inflated layout needs a new binding.
 */
public final class ControllerResetPasswordBinding implements ViewBinding {
  /**
   * Holds the view that was handed to bind, cast to ConstraintLayout; getRoot returns this value.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView accordion;

  @NonNull
  public final LinearLayout accordionContainer;

  @NonNull
  public final AppCompatImageView accordionIcon;

  @NonNull
  public final MaterialTextView accordionMessage;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final ConstraintLayout messages;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final LinearLayout rulesContainer;

  @NonNull
  public final RecyclerView rules;

  @NonNull
  public final MaterialTextView rulesHeader;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments are positional, and several share a type (three MaterialTextView and two
   * LinearLayout parameters), so swapping two of them still compiles but binds the wrong views.
   */
  public ControllerResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView content, @NonNull AppBarLayout header,
      @NonNull MaterialTextView resetAccordion, @NonNull LinearLayout resetAccordionContainer,
      @NonNull AppCompatImageView resetAccordionIcon,
      @NonNull MaterialTextView resetAccordionMessage, @NonNull ConstraintLayout resetMessages,
      @NonNull MaterialButton resetNextBtn, @NonNull TextInputLayout resetPassword,
      @NonNull TextInputEditText resetPasswordInput, @NonNull RecyclerView resetRules,
      @NonNull MaterialTextView resetRulesHeader, @NonNull MaterialToolbar resetToolbar,
      @NonNull LinearLayout rulesContent) {
    this.rootView = rootView;
    // Field names drop the reset prefix of the layout ids: accordion stores the view found under
    // resetAccordion, and passwordLayout stores the one under resetPassword.
    this.accordion = resetAccordion;
    this.accordionContainer = resetAccordionContainer;
    this.accordionIcon = resetAccordionIcon;
    this.accordionMessage = resetAccordionMessage;
    this.content = content;
    this.header = header;
    this.messages = resetMessages;
    this.nextButton = resetNextBtn;
    this.passwordLayout = resetPassword;
    this.passwordInput = resetPasswordInput;
    // rulesContainer takes rulesContent, which is the last constructor argument, not the one after
    // resetRules.
    this.rulesContainer = rulesContent;
    this.rules = resetRules;
    this.rulesHeader = resetRulesHeader;
    this.toolbar = resetToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asked to attach, so parent only
    // supplies layout parameters here and the tree is added by hand below.
    View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.controller__reset_password,
        parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerResetPasswordBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // This id comes from the imported R class, while every other lookup in this method names the
      // fully qualified application R class.
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        // Breaking out leaves id holding the id that was just searched for, and the code after the
        // block turns that id into a readable name.
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetAccordion;
      MaterialTextView resetAccordion = ViewBindings.findChildViewById(rootView, id);
      if (resetAccordion == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetAccordionContainer;
      LinearLayout resetAccordionContainer = ViewBindings.findChildViewById(rootView, id);
      if (resetAccordionContainer == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetAccordionIcon;
      AppCompatImageView resetAccordionIcon = ViewBindings.findChildViewById(rootView, id);
      if (resetAccordionIcon == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetAccordionMessage;
      MaterialTextView resetAccordionMessage = ViewBindings.findChildViewById(rootView, id);
      if (resetAccordionMessage == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetMessages;
      ConstraintLayout resetMessages = ViewBindings.findChildViewById(rootView, id);
      if (resetMessages == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetNextBtn;
      MaterialButton resetNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetNextBtn == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetPassword;
      TextInputLayout resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetPasswordInput;
      TextInputEditText resetPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordInput == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetRules;
      RecyclerView resetRules = ViewBindings.findChildViewById(rootView, id);
      if (resetRules == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetRulesHeader;
      MaterialTextView resetRulesHeader = ViewBindings.findChildViewById(rootView, id);
      if (resetRulesHeader == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetToolbar;
      MaterialToolbar resetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (resetToolbar == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.rulesContent;
      LinearLayout rulesContent = ViewBindings.findChildViewById(rootView, id);
      if (rulesContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree passed to bind is not rooted in a
      // ConstraintLayout, even when every child was found.
      return new ControllerResetPasswordBinding((ConstraintLayout) rootView, content, header,
          resetAccordion, resetAccordionContainer, resetAccordionIcon, resetAccordionMessage,
          resetMessages, resetNextBtn, resetPassword, resetPasswordInput, resetRules,
          resetRulesHeader, resetToolbar, rulesContent);
    }
    // For example, if header is absent, id still holds the header id, and getResourceName returns
    // its full name in package:type/entry form. An id these resources do not know makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
