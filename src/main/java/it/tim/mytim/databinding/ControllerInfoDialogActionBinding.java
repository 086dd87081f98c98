/*
 * Binds an info dialog layout whose ConstraintLayout root also serves as the dialogBackground
 * field. Below the root sit an inner container, a close image, a title, a scrolling text area with
 * two text views, a linear message container, two guidelines and an action button. inflate creates
 * the layout and hands the root to bind. bind checks each child by ID and builds the binding only
 * when all are present. As a result, rootView and dialogBackground refer to the same object
 * whenever the binding comes from bind.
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

public final class ControllerInfoDialogActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAction;

  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final AppCompatImageView dialogClose;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final MaterialTextView dialogText;

  @NonNull
  public final NestedScrollView dialogTextContainer;

  @NonNull
  public final MaterialTextView dialogTextInfo;

  @NonNull
  public final MaterialTextView dialogTitle;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final LinearLayout messageContainer;

  /**
   * rootView and dialogBackground are separate parameters. bind passes the same view for both,
   * while a direct caller could pass different ones, and nothing here checks them.
   */
  public ControllerInfoDialogActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAction, @NonNull ConstraintLayout dialogBackground,
      @NonNull AppCompatImageView dialogClose, @NonNull ConstraintLayout dialogContainer,
      @NonNull MaterialTextView dialogText, @NonNull NestedScrollView dialogTextContainer,
      @NonNull MaterialTextView dialogTextInfo, @NonNull MaterialTextView dialogTitle,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull LinearLayout messageContainer) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.dialogContainer = dialogContainer;
    this.dialogText = dialogText;
    this.dialogTextContainer = dialogTextContainer;
    this.dialogTextInfo = dialogTextInfo;
    this.dialogTitle = dialogTitle;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.messageContainer = messageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerInfoDialogActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only supplies layout params. When attachToParent
    // is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.controller__info_dialog_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerInfoDialogActionBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out to the error below.
    int id;
    // Lookups run from button_action to messageContainer, and the first one missing ends the
    // block. Between them, dialogBackground needs no lookup at all.
    missingId: {
      id = R.id.button_action;
      MaterialButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      // The root is used directly as dialogBackground because findChildViewById only searches
      // descendants and would not find the root by its own id. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any later view is checked.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

      id = R.id.dialogClose;
      AppCompatImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      // dialogContainer is a second ConstraintLayout found below the root. It is distinct from the
      // root-backed dialogBackground, so layout changes to one do not apply to the other.
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialogText;
      MaterialTextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialogTextContainer;
      NestedScrollView dialogTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextContainer == null) {
        break missingId;
      }

      id = R.id.dialogTextInfo;
      MaterialTextView dialogTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextInfo == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      MaterialTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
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

      id = R.id.messageContainer;
      // The variable's type decides the cast made on the result. A view with this id that is not a
      // LinearLayout throws ClassCastException instead of being reported as missing.
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      // The root is cast again for rootView, which yields the same reference already held in
      // dialogBackground.
      return new ControllerInfoDialogActionBinding((ConstraintLayout) rootView, buttonAction,
          dialogBackground, dialogClose, dialogContainer, dialogText, dialogTextContainer,
          dialogTextInfo, dialogTitle, guidelineBottom, guidelineTop, messageContainer);
    }
    // The id left over from the failed lookup becomes its full resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
