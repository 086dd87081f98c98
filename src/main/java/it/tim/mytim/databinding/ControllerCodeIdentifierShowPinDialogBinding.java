/*
 * Holds typed references to the views of the show-PIN dialog layout, so callers can reach them
 * without repeated lookups. Callers either inflate the layout through inflate, which hands the new
 * root to bind, or pass an already inflated root straight to bind. bind resolves each child by id
 * in a fixed order and stops at the first one that is absent, throwing with that id's resource
 * name. It builds the instance only when all ten children are found. The fields are final and set
 * once in the constructor, so a binding keeps pointing at the tree it was bound to.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Every field is non-null because bind constructs this holder only after every lookup has
 * succeeded.
 */
public final class ControllerCodeIdentifierShowPinDialogBinding implements ViewBinding {
  /**
   * This is the top-level view of the layout, and getRoot exposes it as the view to display.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgDialog;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView icDialog;

  @NonNull
  public final TextView tvCopyPin;

  @NonNull
  public final TextView tvPin;

  @NonNull
  public final MaterialTextView tvTitle;

  public ControllerCodeIdentifierShowPinDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgDialog, @NonNull MaterialButton btnClose, @NonNull AppCompatImageView close,
      @NonNull ConstraintLayout dialogContainer, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull AppCompatImageView icDialog,
      @NonNull TextView tvCopyPin, @NonNull TextView tvPin, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.bgDialog = bgDialog;
    this.btnClose = btnClose;
    this.close = close;
    this.dialogContainer = dialogContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.icDialog = icDialog;
    this.tvCopyPin = tvCopyPin;
    this.tvPin = tvPin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToParent false, so the parent only supplies layout
   * parameters, and the root is added by hand afterwards when asked. Passing true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static ControllerCodeIdentifierShowPinDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__code_identifier_show_pin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child under rootView. rootView itself must be a ConstraintLayout, or the cast in
   * the constructor call throws ClassCastException.
   */
  @NonNull
  public static ControllerCodeIdentifierShowPinDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block lets every failed lookup jump past the return to one error path while id
    // still holds the id that failed. For example, if tv_pin is missing, id equals R.id.tv_pin and
    // the message names that resource.
    missingId: {
      id = R.id.bg_dialog;
      View bgDialog = ViewBindings.findChildViewById(rootView, id);
      if (bgDialog == null) {
        break missingId;
      }

      id = R.id.btn_close;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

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

      id = R.id.ic_dialog;
      AppCompatImageView icDialog = ViewBindings.findChildViewById(rootView, id);
      if (icDialog == null) {
        break missingId;
      }

      id = R.id.tv_copy_pin;
      TextView tvCopyPin = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyPin == null) {
        break missingId;
      }

      id = R.id.tv_pin;
      TextView tvPin = ViewBindings.findChildViewById(rootView, id);
      if (tvPin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all ten lookups returned non-null views.
      return new ControllerCodeIdentifierShowPinDialogBinding((ConstraintLayout) rootView, bgDialog,
          btnClose, close, dialogContainer, guidelineBottom, guidelineTop, icDialog, tvCopyPin,
          tvPin, tvTitle);
    }
    // Turns the numeric id into its full resource name for the message, which needs the id to
    // exist in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
