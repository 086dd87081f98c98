/*
 * Binds the controller__dialog_movement_moreinfo layout to a holder of typed view references. The
 * imported R here is org.apache.cordova.R, so the layout and most ids are written with the app's
 * fully qualified R. inflate builds the tree unattached, optionally adds it to parent, and passes
 * it to bind. bind finds each child by id in order, reuses the root as the dialog background, and
 * throws naming the first missing id.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ControllerDialogMovementMoreinfoBinding implements ViewBinding {
  /**
   * The same view object as dialogBackground.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final MaterialTextView txtCenterMessage;

  @NonNull
  public final MaterialTextView txtTitleUpper;

  /**
   * Stores the views unchecked; bind verifies them before calling this.
   */
  public ControllerDialogMovementMoreinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView content, @NonNull ConstraintLayout dialogBackground,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView imgClose, @NonNull MaterialTextView txtCenterMessage,
      @NonNull MaterialTextView txtTitleUpper) {
    this.rootView = rootView;
    this.content = content;
    this.dialogBackground = dialogBackground;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imgClose = imgClose;
    this.txtCenterMessage = txtCenterMessage;
    this.txtTitleUpper = txtTitleUpper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is named through the app's fully qualified R because plain R in this file refers to
   * the imported cordova class. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ControllerDialogMovementMoreinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.controller__dialog_movement_moreinfo, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDialogMovementMoreinfoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so it names the missing view after a break.
    int id;
    missingId: {
      // Plain R resolves to org.apache.cordova.R, so this id comes from that class, while the ids
      // below use the app's R.
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // No lookup is done for the root; the cast fails if the root is not a ConstraintLayout.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

      id = it.ixdevex.centodiciannove.R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.txt_center_message;
      MaterialTextView txtCenterMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtCenterMessage == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.txt_title_upper;
      MaterialTextView txtTitleUpper = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleUpper == null) {
        break missingId;
      }

      return new ControllerDialogMovementMoreinfoBinding((ConstraintLayout) rootView, content,
          dialogBackground, guidelineBottom, guidelineTop, imgClose, txtCenterMessage,
          txtTitleUpper);
    }
    // Builds the exception message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
