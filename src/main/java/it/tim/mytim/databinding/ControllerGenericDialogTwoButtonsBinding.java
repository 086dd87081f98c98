/*
 * Binds a two-button dialog layout: a ConstraintLayout root containing a background view, two
 * guidelines, a close image, a NestedScrollView, title and body text, and two buttons. inflate
 * builds the layout and passes the root to bind. bind resolves all nine children by ID before it
 * constructs anything, so a returned binding never has a field left unset. Callers then read the
 * final fields, and getRoot returns the root that bind was given.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerGenericDialogTwoButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton blueBtn;

  @NonNull
  public final MaterialTextView bodyDialog;

  @NonNull
  public final View dialogBackground;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final MaterialTextView titleDialog;

  @NonNull
  public final MaterialButton whiteBtn;

  /**
   * The public constructor assigns its arguments without checks, so a direct caller must supply
   * views that belong together; bind does this for inflated layouts.
   */
  public ControllerGenericDialogTwoButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton blueBtn, @NonNull MaterialTextView bodyDialog,
      @NonNull View dialogBackground, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull AppCompatImageView imgClose,
      @NonNull NestedScrollView nestedScrollview, @NonNull MaterialTextView titleDialog,
      @NonNull MaterialButton whiteBtn) {
    this.rootView = rootView;
    this.blueBtn = blueBtn;
    this.bodyDialog = bodyDialog;
    this.dialogBackground = dialogBackground;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imgClose = imgClose;
    this.nestedScrollview = nestedScrollview;
    this.titleDialog = titleDialog;
    this.whiteBtn = whiteBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerGenericDialogTwoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent provide layout params without adding the root
    // yet. A true attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.controller__generic_dialog_two_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerGenericDialogTwoButtonsBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out to the error below.
    int id;
    // Lookups follow field order, blue_btn first and white_btn last. If body_dialog and
    // title_dialog are both absent, the exception names body_dialog, because id still holds that
    // value when the block is left.
    missingId: {
      id = R.id.blue_btn;
      MaterialButton blueBtn = ViewBindings.findChildViewById(rootView, id);
      if (blueBtn == null) {
        break missingId;
      }

      id = R.id.body_dialog;
      MaterialTextView bodyDialog = ViewBindings.findChildViewById(rootView, id);
      if (bodyDialog == null) {
        break missingId;
      }

      id = R.id.dialog_background;
      View dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
        break missingId;
      }

      // Guidelines are views in the tree, so they go through the same search. A layout without
      // either guideline fails just like one missing a visible view.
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
      // findChildViewById infers its return type from the variable. If the view with this id is
      // not an AppCompatImageView, the assignment throws ClassCastException rather than reaching
      // the missing-view error.
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      MaterialTextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      id = R.id.white_btn;
      MaterialButton whiteBtn = ViewBindings.findChildViewById(rootView, id);
      if (whiteBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException here.
      return new ControllerGenericDialogTwoButtonsBinding((ConstraintLayout) rootView, blueBtn,
          bodyDialog, dialogBackground, guidelineBottom, guidelineTop, imgClose, nestedScrollview,
          titleDialog, whiteBtn);
    }
    // The numeric id is expanded into its package:type/entry name, so the message points at the
    // layout ID that was actually missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
