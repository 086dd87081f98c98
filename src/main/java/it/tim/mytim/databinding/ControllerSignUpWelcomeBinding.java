/*
 * Wraps the welcome sign-up layout's views in typed final fields, so callers reach them without
 * repeated lookups. inflate builds the view tree from the layout resource, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each required child by id in a fixed order. It
 * builds an instance only when all nine children are present, and otherwise throws naming the
 * first id it could not find. getRoot returns the ConstraintLayout the tree was bound from.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Holds one reference per required child. The constructor sets every field once and nothing
 * reassigns them, so an instance stays tied to a single inflated tree.
 */
public final class ControllerSignUpWelcomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final LinearLayout signUpFooter;

  @NonNull
  public final ConstraintLayout signUpMessages;

  @NonNull
  public final MaterialCheckBox signUpRememberMe;

  @NonNull
  public final MaterialButton signUpTYPBtn;

  @NonNull
  public final NestedScrollView signUpTYPContent;

  @NonNull
  public final AppCompatImageView signUpTYPIcon;

  @NonNull
  public final MaterialTextView signUpTYPMessage;

  @NonNull
  public final MaterialToolbar signUpTYPToolbar;

  /**
   * Stores the given views without null checks; bind is the path that guarantees every argument
   * was found.
   */
  public ControllerSignUpWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout header, @NonNull LinearLayout signUpFooter,
      @NonNull ConstraintLayout signUpMessages, @NonNull MaterialCheckBox signUpRememberMe,
      @NonNull MaterialButton signUpTYPBtn, @NonNull NestedScrollView signUpTYPContent,
      @NonNull AppCompatImageView signUpTYPIcon, @NonNull MaterialTextView signUpTYPMessage,
      @NonNull MaterialToolbar signUpTYPToolbar) {
    this.rootView = rootView;
    this.header = header;
    this.signUpFooter = signUpFooter;
    this.signUpMessages = signUpMessages;
    this.signUpRememberMe = signUpRememberMe;
    this.signUpTYPBtn = signUpTYPBtn;
    this.signUpTYPContent = signUpTYPContent;
    this.signUpTYPIcon = signUpTYPIcon;
    this.signUpTYPMessage = signUpTYPMessage;
    this.signUpTYPToolbar = signUpTYPToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerSignUpWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before searching, so a break out of this labeled block leaves id holding
    // the id that failed for the throw below to name.
    missingId: {
      id = R.id.header;
      // findChildViewById searches below the root. A null here means no descendant of rootView
      // carries this id.
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.signUpFooter;
      LinearLayout signUpFooter = ViewBindings.findChildViewById(rootView, id);
      if (signUpFooter == null) {
        break missingId;
      }

      id = R.id.signUpMessages;
      ConstraintLayout signUpMessages = ViewBindings.findChildViewById(rootView, id);
      if (signUpMessages == null) {
        break missingId;
      }

      id = R.id.signUpRememberMe;
      MaterialCheckBox signUpRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (signUpRememberMe == null) {
        break missingId;
      }

      id = R.id.signUpTYPBtn;
      MaterialButton signUpTYPBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpTYPBtn == null) {
        break missingId;
      }

      id = R.id.signUpTYPContent;
      NestedScrollView signUpTYPContent = ViewBindings.findChildViewById(rootView, id);
      if (signUpTYPContent == null) {
        break missingId;
      }

      id = R.id.signUpTYPIcon;
      AppCompatImageView signUpTYPIcon = ViewBindings.findChildViewById(rootView, id);
      if (signUpTYPIcon == null) {
        break missingId;
      }

      id = R.id.signUpTYPMessage;
      MaterialTextView signUpTYPMessage = ViewBindings.findChildViewById(rootView, id);
      if (signUpTYPMessage == null) {
        break missingId;
      }

      id = R.id.signUpTYPToolbar;
      MaterialToolbar signUpTYPToolbar = ViewBindings.findChildViewById(rootView, id);
      if (signUpTYPToolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast throws ClassCastException if
      // the bound view is not a ConstraintLayout.
      return new ControllerSignUpWelcomeBinding((ConstraintLayout) rootView, header, signUpFooter,
          signUpMessages, signUpRememberMe, signUpTYPBtn, signUpTYPContent, signUpTYPIcon,
          signUpTYPMessage, signUpTYPToolbar);
    }
    // getResourceName gives the full package:type/name form; for example, a missing header yields
    // a message ending in ":id/header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ControllerSignUpWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater still uses parent to create layout params but does
    // not add the view. Adding is done explicitly below, so a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.controller__sign_up_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
