/*
 * Binds the terms-and-conditions dialog layout: a background that is the root itself, a container,
 * a close icon, a title, scrollable text, and two guidelines. bind uses the root as
 * dialogBackground without a lookup, then checks seven children in a fixed order. If any is
 * missing it throws with that view's id. In the resulting binding, rootView and dialogBackground
 * point to the same ConstraintLayout.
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

import it.ixdevex.centodiciannove.R;

public final class ControllerTermsAndConditionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it with the root instead of a child lookup.
   */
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
  public final MaterialTextView dialogTitle;

  /**
   * Both guidelines are required: a missing guideline makes bind throw, even though guidelines are
   * not drawn.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  public ControllerTermsAndConditionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogBackground, @NonNull AppCompatImageView dialogClose,
      @NonNull ConstraintLayout dialogContainer, @NonNull MaterialTextView dialogText,
      @NonNull NestedScrollView dialogTextContainer, @NonNull MaterialTextView dialogTitle,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop) {
    this.rootView = rootView;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.dialogContainer = dialogContainer;
    this.dialogText = dialogText;
    this.dialogTextContainer = dialogTextContainer;
    this.dialogTitle = dialogTitle;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerTermsAndConditionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent for layout params. parent must be non-null when attachToParent
    // is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.controller__terms_and_condition_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerTermsAndConditionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is taken as the background directly, because findChildViewById searches only the
      // root's descendants and would never return the root itself. The cast throws
      // ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

      // From here each id is assigned before its lookup, so a break leaves id naming the first
      // view that is missing.
      id = R.id.dialogClose;
      AppCompatImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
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

      // This cast repeats the one that set dialogBackground, so both fields refer to one object.
      return new ControllerTermsAndConditionDialogBinding((ConstraintLayout) rootView,
          dialogBackground, dialogClose, dialogContainer, dialogText, dialogTextContainer,
          dialogTitle, guidelineBottom, guidelineTop);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
