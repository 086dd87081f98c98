/*
 * Binds a dialog layout whose root ConstraintLayout is also exposed as dialogBackground and which
 * contains a dialogContainer, two Guidelines, an icon, a close image, a title, a description, a
 * deeplink text, a message container, a NestedScrollView, an actions container, and accept, cancel
 * and third-option buttons. inflate builds the tree and hands the root to bind, which resolves
 * every child in a fixed order. bind either returns a fully populated instance or throws with the
 * resource name of the first missing ID. The fields are final and set once, so the instance
 * reflects the tree as it was at bind time.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Holds final references into one dialog tree, with getRoot exposing its top view.
 */
public final class ControllerPopupDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton acceptBtn;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final LinearLayout containerActions;

  @NonNull
  public final MaterialTextView deeplinkCtaTitle;

  @NonNull
  public final MaterialTextView descriptionTv;

  /**
   * Alias of rootView, taken from the root in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final ConstraintLayout dialogContainer;

  /**
   * Guidelines are ConstraintLayout helpers that only give other views a line to constrain to;
   * bind requires both of them all the same.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView ivDialogIcon;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final NestedScrollView nestedScrollview;

  /**
   * Required just like the other two buttons: bind throws if the layout leaves it out, so a dialog
   * without a third option has to hide the button rather than drop it from the layout.
   */
  @NonNull
  public final MaterialButton thirdOptionBtn;

  @NonNull
  public final MaterialTextView titleDialog;

  /**
   * Assigns all sixteen views without null or identity checks; only bind makes dialogBackground
   * and rootView the same object.
   */
  public ControllerPopupDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton acceptBtn, @NonNull MaterialButton cancelBtn,
      @NonNull LinearLayout containerActions, @NonNull MaterialTextView deeplinkCtaTitle,
      @NonNull MaterialTextView descriptionTv, @NonNull ConstraintLayout dialogBackground,
      @NonNull ConstraintLayout dialogContainer, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView ivDialogIcon, @NonNull LinearLayout messageContainer,
      @NonNull NestedScrollView nestedScrollview, @NonNull MaterialButton thirdOptionBtn,
      @NonNull MaterialTextView titleDialog) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.cancelBtn = cancelBtn;
    this.containerActions = containerActions;
    this.deeplinkCtaTitle = deeplinkCtaTitle;
    this.descriptionTv = descriptionTv;
    this.dialogBackground = dialogBackground;
    this.dialogContainer = dialogContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imgClose = imgClose;
    this.ivDialogIcon = ivDialogIcon;
    this.messageContainer = messageContainer;
    this.nestedScrollview = nestedScrollview;
    this.thirdOptionBtn = thirdOptionBtn;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation, and the view is added afterwards only
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.controller__popup_dialog, parent, false);
    // A null parent with attachToParent true fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerPopupDialogBinding bind(@NonNull View rootView) {
    // Look up every required child; on the first missing one, break out with its ID.
    int id;
    missingId: {
      id = R.id.accept_btn;
      // A view with this ID that is not a MaterialButton makes the assignment throw
      // ClassCastException instead of taking the break.
      MaterialButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.container_actions;
      LinearLayout containerActions = ViewBindings.findChildViewById(rootView, id);
      if (containerActions == null) {
        break missingId;
      }

      id = R.id.deeplink_cta_title;
      MaterialTextView deeplinkCtaTitle = ViewBindings.findChildViewById(rootView, id);
      if (deeplinkCtaTitle == null) {
        break missingId;
      }

      // IDs mix camelCase and snake_case; each constant must match the layout's id exactly or the
      // lookup returns null.
      id = R.id.descriptionTv;
      MaterialTextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      // The root is never matched by the child search, so it is cast directly, and a root that is
      // not a ConstraintLayout throws here before dialogContainer is looked up.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

      id = R.id.dialogContainer;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.iv_dialog_icon;
      AppCompatImageView ivDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogIcon == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      // Lookups stop at the first gap, so a missing third button is reported only if the eleven
      // lookups before it succeeded.
      id = R.id.thirdOption_btn;
      MaterialButton thirdOptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionBtn == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      MaterialTextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed, so every argument passed here is non-null.
      return new ControllerPopupDialogBinding((ConstraintLayout) rootView, acceptBtn, cancelBtn,
          containerActions, deeplinkCtaTitle, descriptionTv, dialogBackground, dialogContainer,
          guidelineBottom, guidelineTop, imgClose, ivDialogIcon, messageContainer, nestedScrollview,
          thirdOptionBtn, titleDialog);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
