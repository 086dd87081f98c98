/*
 * Binds the landline sign-up method choice layout to typed view fields. bind looks up sixteen
 * required children under the root and stops at the first absent id; inflate inflates the layout
 * and delegates to bind. Among the fields are three groups named for number, web callback and
 * wifi, each made of a MaterialTextView, an AppCompatImageView and a LinearLayout. The others are
 * two message texts, a divider, the header, the toolbar, the scroll content and the stepper. The
 * binding holds these references unchanged for its lifetime.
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
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerSignUpLandLineChooseMethodBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * divider is declared as plain View, so any view class under its id is accepted; every other
   * field's lookup throws ClassCastException if the view found is not of the declared class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final MaterialTextView signUpChooseNumber;

  @NonNull
  public final AppCompatImageView signUpChooseNumberIcon;

  /**
   * Each group's text, icon and LinearLayout are separate required fields, so removing any one of
   * the three from the layout makes bind fail even if the other two remain.
   */
  @NonNull
  public final LinearLayout signUpChooseNumberOption;

  @NonNull
  public final MaterialTextView signUpChooseWebCallback;

  @NonNull
  public final AppCompatImageView signUpChooseWebCallbackIcon;

  @NonNull
  public final LinearLayout signUpChooseWebCallbackOption;

  @NonNull
  public final MaterialTextView signUpChooseWifi;

  @NonNull
  public final AppCompatImageView signUpChooseWifiIcon;

  @NonNull
  public final LinearLayout signUpChooseWifiOption;

  @NonNull
  public final NestedScrollView signUpContent;

  /**
   * Only the number and wifi groups have a message field; no message view is bound for the web
   * callback group.
   */
  @NonNull
  public final MaterialTextView signUpMessageNumber;

  @NonNull
  public final MaterialTextView signUpMessageWifi;

  @NonNull
  public final MaterialToolbar signupToolbar;

  @NonNull
  public final AppCompatImageView stepper;

  /**
   * Assigns the sixteen views as given without checking them; only bind guarantees none is null.
   */
  public ControllerSignUpLandLineChooseMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull AppBarLayout header,
      @NonNull MaterialTextView signUpChooseNumber,
      @NonNull AppCompatImageView signUpChooseNumberIcon,
      @NonNull LinearLayout signUpChooseNumberOption,
      @NonNull MaterialTextView signUpChooseWebCallback,
      @NonNull AppCompatImageView signUpChooseWebCallbackIcon,
      @NonNull LinearLayout signUpChooseWebCallbackOption,
      @NonNull MaterialTextView signUpChooseWifi, @NonNull AppCompatImageView signUpChooseWifiIcon,
      @NonNull LinearLayout signUpChooseWifiOption, @NonNull NestedScrollView signUpContent,
      @NonNull MaterialTextView signUpMessageNumber, @NonNull MaterialTextView signUpMessageWifi,
      @NonNull MaterialToolbar signupToolbar, @NonNull AppCompatImageView stepper) {
    this.rootView = rootView;
    this.divider = divider;
    this.header = header;
    this.signUpChooseNumber = signUpChooseNumber;
    this.signUpChooseNumberIcon = signUpChooseNumberIcon;
    this.signUpChooseNumberOption = signUpChooseNumberOption;
    this.signUpChooseWebCallback = signUpChooseWebCallback;
    this.signUpChooseWebCallbackIcon = signUpChooseWebCallbackIcon;
    this.signUpChooseWebCallbackOption = signUpChooseWebCallbackOption;
    this.signUpChooseWifi = signUpChooseWifi;
    this.signUpChooseWifiIcon = signUpChooseWifiIcon;
    this.signUpChooseWifiOption = signUpChooseWifiOption;
    this.signUpContent = signUpContent;
    this.signUpMessageNumber = signUpMessageNumber;
    this.signUpMessageWifi = signUpMessageWifi;
    this.signupToolbar = signupToolbar;
    this.stepper = stepper;
  }

  /**
   * Returns the stored root, the same view that was passed to bind, without a new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerSignUpLandLineChooseMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent's type shape the root's layout
    // parameters, while the returned view stays the layout root rather than parent.
    View root = inflater.inflate(R.layout.controller__sign_up_land_line_choose_method, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the fresh tree exactly as it would a view supplied by the caller.
    return bind(root);
  }

  @NonNull
  public static ControllerSignUpLandLineChooseMethodBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // id always holds the resource id of the lookup in progress, so after a break it names the
    // view that was missing. Lookups follow the order below; for example, with both divider and
    // stepper absent, the message names divider.
    missingId: {
      id = R.id.divider;
      // findChildViewById only searches below rootView, skipping rootView itself, and for an id
      // used twice it returns the match under the earliest child.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.signUpChooseNumber;
      MaterialTextView signUpChooseNumber = ViewBindings.findChildViewById(rootView, id);
      if (signUpChooseNumber == null) {
        break missingId;
      }

      id = R.id.signUpChooseNumberIcon;
      AppCompatImageView signUpChooseNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (signUpChooseNumberIcon == null) {
        break missingId;
      }

      id = R.id.signUpChooseNumberOption;
      LinearLayout signUpChooseNumberOption = ViewBindings.findChildViewById(rootView, id);
      if (signUpChooseNumberOption == null) {
        break missingId;
      }

      id = R.id.signUpChooseWebCallback;
      MaterialTextView signUpChooseWebCallback = ViewBindings.findChildViewById(rootView, id);
      if (signUpChooseWebCallback == null) {
        break missingId;
      }

      id = R.id.signUpChooseWebCallbackIcon;
      AppCompatImageView signUpChooseWebCallbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (signUpChooseWebCallbackIcon == null) {
        break missingId;
      }

      id = R.id.signUpChooseWebCallbackOption;
      LinearLayout signUpChooseWebCallbackOption = ViewBindings.findChildViewById(rootView, id);
      if (signUpChooseWebCallbackOption == null) {
        break missingId;
      }

      id = R.id.signUpChooseWifi;
      MaterialTextView signUpChooseWifi = ViewBindings.findChildViewById(rootView, id);
      if (signUpChooseWifi == null) {
        break missingId;
      }

      id = R.id.signUpChooseWifiIcon;
      AppCompatImageView signUpChooseWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (signUpChooseWifiIcon == null) {
        break missingId;
      }

      id = R.id.signUpChooseWifiOption;
      LinearLayout signUpChooseWifiOption = ViewBindings.findChildViewById(rootView, id);
      if (signUpChooseWifiOption == null) {
        break missingId;
      }

      id = R.id.signUpContent;
      NestedScrollView signUpContent = ViewBindings.findChildViewById(rootView, id);
      if (signUpContent == null) {
        break missingId;
      }

      id = R.id.signUpMessageNumber;
      MaterialTextView signUpMessageNumber = ViewBindings.findChildViewById(rootView, id);
      if (signUpMessageNumber == null) {
        break missingId;
      }

      id = R.id.signUpMessageWifi;
      MaterialTextView signUpMessageWifi = ViewBindings.findChildViewById(rootView, id);
      if (signUpMessageWifi == null) {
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

      // Reached only when all sixteen lookups succeeded; the root is cast to ConstraintLayout
      // here, so a root of another type throws ClassCastException at this point.
      return new ControllerSignUpLandLineChooseMethodBinding((ConstraintLayout) rootView, divider,
          header, signUpChooseNumber, signUpChooseNumberIcon, signUpChooseNumberOption,
          signUpChooseWebCallback, signUpChooseWebCallbackIcon, signUpChooseWebCallbackOption,
          signUpChooseWifi, signUpChooseWifiIcon, signUpChooseWifiOption, signUpContent,
          signUpMessageNumber, signUpMessageWifi, signupToolbar, stepper);
    }
    // The resource name of the missing id, in package:type/entry form, is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning means no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
