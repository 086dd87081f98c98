/*
 * Binds the confirm dialog layout to typed fields: inflate creates the view tree and passes it to
 * bind, and bind either fills the fields or throws. Lookups run in a fixed order, and the first
 * absent id ends the search with an exception that names it. Unlike the other children,
 * dialogBackground is never looked up. It is the root view itself, so it and rootView refer to the
 * same object.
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

public final class ControllerConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton acceptBtn;

  @NonNull
  public final MaterialTextView bodyDialog;

  /**
   * This is the same object as rootView, because bind assigns it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout dialogBackground;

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

  public ControllerConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton acceptBtn, @NonNull MaterialTextView bodyDialog,
      @NonNull ConstraintLayout dialogBackground, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull AppCompatImageView imgClose,
      @NonNull NestedScrollView nestedScrollview, @NonNull MaterialTextView titleDialog) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.bodyDialog = bodyDialog;
    this.dialogBackground = dialogBackground;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imgClose = imgClose;
    this.nestedScrollview = nestedScrollview;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed only for layout parameters. When attachToParent is true the root is added
   * afterwards, so the parent must then be non-null.
   */
  @NonNull
  public static ControllerConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerConfirmDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each missing child breaks out here and skips the constructor call. For example, a missing
    // img_close leaves id at R.id.img_close for the message below.
    missingId: {
      id = R.id.accept_btn;
      MaterialButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.body_dialog;
      MaterialTextView bodyDialog = ViewBindings.findChildViewById(rootView, id);
      if (bodyDialog == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, because findChildViewById searches only
      // descendants and could not return the root. A root of any other type throws
      // ClassCastException here.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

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

      // rootView and dialogBackground both receive the same root instance.
      return new ControllerConfirmDialogBinding((ConstraintLayout) rootView, acceptBtn, bodyDialog,
          dialogBackground, guidelineBottom, guidelineTop, imgClose, nestedScrollview, titleDialog);
    }
    // Produces the full resource name of the id left by the failed lookup, for example the name
    // for R.id.title_dialog when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
