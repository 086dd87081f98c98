/*
 * Holds typed references to the views of the sign-up OTP layout so callers avoid repeated id
 * lookups. inflate builds the view tree from the layout resource and hands its root to bind. bind
 * looks up each required child by id in a fixed order and stops at the first one that is absent:
 * when all are found it constructs the binding, otherwise it throws with that id's name. The
 * fields are final and set once in the constructor, so a binding reflects only the tree it was
 * bound to and must be rebuilt for a new tree.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

/**
 * Implements ViewBinding, so getRoot yields the layout's top view, while every other field is a
 * view that bind found by id under that root.
 */
public final class ControllerSignUpOtpBinding implements ViewBinding {
  /**
   * The top of the bound tree and the value getRoot returns; bind fills it by casting the supplied
   * view to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppBarLayout headerToolbar;

  @NonNull
  public final FrameLayout loadMask;

  @NonNull
  public final AppCompatImageView otBannerIcon;

  @NonNull
  public final MaterialCardView otpBanner;

  @NonNull
  public final MaterialTextView otpBannerLink;

  @NonNull
  public final MaterialTextView otpBannerTitle;

  @NonNull
  public final LinearLayout otpButtons;

  @NonNull
  public final LinearLayout otpMessages;

  @NonNull
  public final MaterialButton otpNextBtn;

  /**
   * otpNumber and its sibling field otpNumberInput are looked up independently by bind, so the
   * layout must carry both ids; neither is derived from the other here.
   */
  @NonNull
  public final TextInputLayout otpNumber;

  @NonNull
  public final TextInputEditText otpNumberInput;

  @NonNull
  public final MaterialTextView otpPasswordMessage;

  @NonNull
  public final MaterialTextView otpResend;

  @NonNull
  public final MaterialToolbar otpToolbar;

  @NonNull
  public final AppCompatImageView stepper;

  public ControllerSignUpOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView content, @NonNull ConstraintLayout header,
      @NonNull AppBarLayout headerToolbar, @NonNull FrameLayout loadMask,
      @NonNull AppCompatImageView otBannerIcon, @NonNull MaterialCardView otpBanner,
      @NonNull MaterialTextView otpBannerLink, @NonNull MaterialTextView otpBannerTitle,
      @NonNull LinearLayout otpButtons, @NonNull LinearLayout otpMessages,
      @NonNull MaterialButton otpNextBtn, @NonNull TextInputLayout otpNumber,
      @NonNull TextInputEditText otpNumberInput, @NonNull MaterialTextView otpPasswordMessage,
      @NonNull MaterialTextView otpResend, @NonNull MaterialToolbar otpToolbar,
      @NonNull AppCompatImageView stepper) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.headerToolbar = headerToolbar;
    this.loadMask = loadMask;
    this.otBannerIcon = otBannerIcon;
    this.otpBanner = otpBanner;
    this.otpBannerLink = otpBannerLink;
    this.otpBannerTitle = otpBannerTitle;
    this.otpButtons = otpButtons;
    this.otpMessages = otpMessages;
    this.otpNextBtn = otpNextBtn;
    this.otpNumber = otpNumber;
    this.otpNumberInput = otpNumberInput;
    this.otpPasswordMessage = otpPasswordMessage;
    this.otpResend = otpResend;
    this.otpToolbar = otpToolbar;
    this.stepper = stepper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers get the
    // root's layout type without a cast.
    return rootView;
  }

  @NonNull
  public static ControllerSignUpOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout's
    // own root rather than parent; a non-null parent still supplies layout parameters for that
    // root.
    View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.controller__sign_up_otp,
        parent, false);
    // Attaching is done by hand here, so attachToParent true with a null parent throws
    // NullPointerException from addView; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind after any addView, so in the attaching case a layout missing a required id
    // fails only after the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ControllerSignUpOtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id comes from the imported R class, while every later id in this block is taken from
      // the fully qualified R class.
      id = R.id.content;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // id, which is what lets each check below branch out of the block.
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Setting id before each lookup keeps it on the view being sought, so after a break it names
      // the failing one; for example, if content is found but header is not, id still holds the
      // header id when the block is left.
      id = it.ixdevex.centodiciannove.R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.headerToolbar;
      AppBarLayout headerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (headerToolbar == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.loadMask;
      FrameLayout loadMask = ViewBindings.findChildViewById(rootView, id);
      if (loadMask == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.otBannerIcon;
      AppCompatImageView otBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (otBannerIcon == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.otpBanner;
      MaterialCardView otpBanner = ViewBindings.findChildViewById(rootView, id);
      if (otpBanner == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.otpBannerLink;
      MaterialTextView otpBannerLink = ViewBindings.findChildViewById(rootView, id);
      if (otpBannerLink == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.otpBannerTitle;
      MaterialTextView otpBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (otpBannerTitle == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.otpButtons;
      LinearLayout otpButtons = ViewBindings.findChildViewById(rootView, id);
      if (otpButtons == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.otpMessages;
      LinearLayout otpMessages = ViewBindings.findChildViewById(rootView, id);
      if (otpMessages == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.otpNextBtn;
      MaterialButton otpNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (otpNextBtn == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.otpNumber;
      TextInputLayout otpNumber = ViewBindings.findChildViewById(rootView, id);
      if (otpNumber == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.otpNumberInput;
      TextInputEditText otpNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (otpNumberInput == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.otpPasswordMessage;
      MaterialTextView otpPasswordMessage = ViewBindings.findChildViewById(rootView, id);
      if (otpPasswordMessage == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.otpResend;
      MaterialTextView otpResend = ViewBindings.findChildViewById(rootView, id);
      if (otpResend == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.otpToolbar;
      MaterialToolbar otpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (otpToolbar == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.stepper;
      AppCompatImageView stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups succeeded; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout, so bind also requires that root
      // type.
      return new ControllerSignUpOtpBinding((ConstraintLayout) rootView, content, header,
          headerToolbar, loadMask, otBannerIcon, otpBanner, otpBannerLink, otpBannerTitle,
          otpButtons, otpMessages, otpNextBtn, otpNumber, otpNumberInput, otpPasswordMessage,
          otpResend, otpToolbar, stepper);
    }
    // getResourceName yields the full package:type/entry name, so with header missing the message
    // ends in ":id/header"; an id with no resource entry would instead raise
    // Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
