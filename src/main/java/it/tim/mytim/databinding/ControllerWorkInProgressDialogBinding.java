/*
 * Gives typed access to the views of the controller__work_in_progress_dialog layout, each through
 * a final field set once in the constructor. inflate builds the view tree and hands its root to
 * bind. bind looks up every required child by id, stops at the first one that is absent, and
 * throws instead of returning a partial object. Only when all lookups succeed does it pass the
 * views to the constructor.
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

public final class ControllerWorkInProgressDialogBinding implements ViewBinding {
  /**
   * Same object as dialogBackground, because bind passes the root view in both places.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view with id btn_alert; the constructor parameter btnAlert is stored under this
   * name.
   */
  @NonNull
  public final MaterialButton alertButton;

  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final ConstraintLayout dialogContainer;

  /**
   * Guidelines are ConstraintLayout helpers that place other views and draw nothing, yet bind
   * still fails if either one is absent.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView imgSymbol;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final MaterialTextView txtBody;

  @NonNull
  public final MaterialTextView txtTitle;

  public ControllerWorkInProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAlert, @NonNull ConstraintLayout dialogBackground,
      @NonNull ConstraintLayout dialogContainer, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull AppCompatImageView imgSymbol,
      @NonNull LinearLayout messageContainer, @NonNull NestedScrollView nestedScrollview,
      @NonNull MaterialTextView txtBody, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.alertButton = btnAlert;
    this.dialogBackground = dialogBackground;
    this.dialogContainer = dialogContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imgSymbol = imgSymbol;
    this.messageContainer = messageContainer;
    this.nestedScrollview = nestedScrollview;
    this.txtBody = txtBody;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerWorkInProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent is passed only so the inflater can build layout
    // params that suit it, and attaching is done on the next lines.
    View root = inflater.inflate(R.layout.controller__work_in_progress_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerWorkInProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the id that was not found.
    // For example, if txt_body is missing, the message names txt_body even when txt_title is
    // missing too, because the lookups stop at the first failure.
    missingId: {
      id = R.id.btn_alert;
      MaterialButton btnAlert = ViewBindings.findChildViewById(rootView, id);
      if (btnAlert == null) {
        break missingId;
      }

      // The root itself serves as dialogBackground, so rootView must be a ConstraintLayout or this
      // cast throws ClassCastException.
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

      id = R.id.img_symbol;
      AppCompatImageView imgSymbol = ViewBindings.findChildViewById(rootView, id);
      if (imgSymbol == null) {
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

      id = R.id.txt_body;
      MaterialTextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ControllerWorkInProgressDialogBinding((ConstraintLayout) rootView, btnAlert,
          dialogBackground, dialogContainer, guidelineBottom, guidelineTop, imgSymbol,
          messageContainer, nestedScrollview, txtBody, txtTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
