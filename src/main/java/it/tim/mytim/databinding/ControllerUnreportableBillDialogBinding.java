/*
 * Gives typed access to the views of the controller__unreportable_bill_dialog layout. inflate
 * creates the tree and calls bind, which resolves twelve children by id in declaration order.
 * dialogBackground is not looked up: it is the root view itself. If any lookup returns null, no
 * instance is built; bind throws with the resource name of the first missing id.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerUnreportableBillDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as dialogBackground, because both come from the
   * view handed to bind.
   */
  public final ConstraintLayout rootView;

  public final MaterialButton button;

  /**
   * Refers to the root, not to a child, so changes made through it and through rootView affect one
   * view.
   */
  public final ConstraintLayout dialogBackground;

  public final ConstraintLayout dialogContainer;

  public final MaterialTextView email;

  public final MaterialTextView footer;

  public final Guideline guidelineBottom;

  public final Guideline guidelineTop;

  public final MaterialTextView header;

  public final AppCompatImageView imgClose;

  public final LinearLayout messageContainer;

  public final NestedScrollView nestedScrollview;

  public final MaterialTextView titleDialog;

  /**
   * Takes the views as given and checks none of them; only bind guarantees they are non-null.
   */
  public ControllerUnreportableBillDialogBinding(ConstraintLayout rootView,
      MaterialButton button, ConstraintLayout dialogBackground,
      ConstraintLayout dialogContainer, MaterialTextView email,
      MaterialTextView footer, Guideline guidelineBottom,
      Guideline guidelineTop, MaterialTextView header,
      AppCompatImageView imgClose, LinearLayout messageContainer,
      NestedScrollView nestedScrollview, MaterialTextView titleDialog) {
    this.rootView = rootView;
    this.button = button;
    this.dialogBackground = dialogBackground;
    this.dialogContainer = dialogContainer;
    this.email = email;
    this.footer = footer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.header = header;
    this.imgClose = imgClose;
    this.messageContainer = messageContainer;
    this.nestedScrollview = nestedScrollview;
    this.titleDialog = titleDialog;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attach false lets the inflater size the root from the parent's layout
   * params; the root is attached afterwards only if attachToParent is true, and parent cannot be
   * null in that case.
   */
  public static ControllerUnreportableBillDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__unreportable_bill_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, so when several views are absent, the
   * exception reports the first one in that order.
   */
  public static ControllerUnreportableBillDialogBinding bind(View rootView) {
    int id;
    // Every failed lookup breaks to the code after this block; the return inside is reached only
    // when nothing is missing.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Taken from rootView instead of a lookup, and id is not updated for it, so it can never be
      // the cause of the missing-view exception. A root that is not a ConstraintLayout fails here
      // with ClassCastException.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

      id = R.id.dialogContainer;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.email;
      MaterialTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.footer;
      MaterialTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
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

      id = R.id.header;
      MaterialTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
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

      id = R.id.title_dialog;
      MaterialTextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      return new ControllerUnreportableBillDialogBinding((ConstraintLayout) rootView, button,
          dialogBackground, dialogContainer, email, footer, guidelineBottom, guidelineTop, header,
          imgClose, messageContainer, nestedScrollview, titleDialog);
    }
    // id still holds the last id tried, which is the one that failed; for example, a missing close
    // icon gives a message ending in id/img_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
