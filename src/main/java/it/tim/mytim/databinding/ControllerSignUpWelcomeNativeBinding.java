/*
 * Binds the native welcome sign-up layout, whose root is a NestedScrollView, to seven typed child
 * fields. inflate creates the tree from the layout resource, optionally adds it to the parent, and
 * passes the root to bind. bind looks up each child by id in order. It returns a new holder only
 * when all seven are found, and otherwise throws with the name of the first missing id.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

/**
 * An instance is valid only for the tree passed to bind. The fields are final, so binding a
 * different tree needs a new instance.
 */
public final class ControllerSignUpWelcomeNativeBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final AppCompatImageView signUpNativeTYPIcon;

  @NonNull
  public final MaterialTextView signUpNativeTYPMessage;

  @NonNull
  public final MaterialButton signUpNativeTYPNextBtn;

  @NonNull
  public final MaterialCheckBox signUpNativeTYPRememberMe;

  @NonNull
  public final MaterialTextView signUpNativeTYPTitle;

  /**
   * Assigns the views directly; non-null arguments are ensured by bind's checks.
   */
  public ControllerSignUpWelcomeNativeBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout content, @NonNull LinearLayout footer,
      @NonNull AppCompatImageView signUpNativeTYPIcon,
      @NonNull MaterialTextView signUpNativeTYPMessage,
      @NonNull MaterialButton signUpNativeTYPNextBtn,
      @NonNull MaterialCheckBox signUpNativeTYPRememberMe,
      @NonNull MaterialTextView signUpNativeTYPTitle) {
    this.rootView = rootView;
    this.content = content;
    this.footer = footer;
    this.signUpNativeTYPIcon = signUpNativeTYPIcon;
    this.signUpNativeTYPMessage = signUpNativeTYPMessage;
    this.signUpNativeTYPNextBtn = signUpNativeTYPNextBtn;
    this.signUpNativeTYPRememberMe = signUpNativeTYPRememberMe;
    this.signUpNativeTYPTitle = signUpNativeTYPTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerSignUpWelcomeNativeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it naming the view that was not found.
    missingId: {
      // The content id is read from the imported org.apache.cordova.R class, unlike the fully
      // qualified ids that follow. The search itself uses only the int value.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativeTYPIcon;
      AppCompatImageView signUpNativeTYPIcon = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeTYPIcon == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativeTYPMessage;
      MaterialTextView signUpNativeTYPMessage = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeTYPMessage == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativeTYPNextBtn;
      MaterialButton signUpNativeTYPNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeTYPNextBtn == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativeTYPRememberMe;
      MaterialCheckBox signUpNativeTYPRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeTYPRememberMe == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.signUpNativeTYPTitle;
      MaterialTextView signUpNativeTYPTitle = ViewBindings.findChildViewById(rootView, id);
      if (signUpNativeTYPTitle == null) {
        break missingId;
      }

      // All seven lookups succeeded here. Casting the root throws ClassCastException if bind was
      // given a view other than a NestedScrollView.
      return new ControllerSignUpWelcomeNativeBinding((NestedScrollView) rootView, content, footer,
          signUpNativeTYPIcon, signUpNativeTYPMessage, signUpNativeTYPNextBtn,
          signUpNativeTYPRememberMe, signUpNativeTYPTitle);
    }
    // Turns the failing id into its resource name for the message, so the error shows which child
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ControllerSignUpWelcomeNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params without adding the view.
    // A true attachToParent with a null parent then fails at addView.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.controller__sign_up_welcome_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
