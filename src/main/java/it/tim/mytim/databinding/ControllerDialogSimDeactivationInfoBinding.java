/*
 * Binds the controller__dialog_sim_deactivation_info layout to a holder of typed view references.
 * inflate builds the tree unattached, optionally adds it to parent, and passes it to bind. bind
 * casts the root, which doubles as the dialog background. It then looks up each required child by
 * id in order and throws with the resource name of the first one missing. Fields are final and set
 * once, so the holder keeps pointing at the views found during that bind.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerDialogSimDeactivationInfoBinding implements ViewBinding {
  /**
   * The same object as bgDialog.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bgDialog;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * A scrolling container typed as NestedScrollView, so the view with this id in the layout must
   * be one.
   */
  @NonNull
  public final NestedScrollView messageContainer;

  /**
   * Typed as TextView, so any TextView subclass with this id, MaterialTextView included, passes
   * the lookup.
   */
  @NonNull
  public final TextView txtDetails;

  @NonNull
  public final MaterialTextView txtTitleUpper;

  /**
   * Assigns the views as given; bind checks each one before calling this.
   */
  public ControllerDialogSimDeactivationInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgDialog, @NonNull AppCompatImageView close,
      @NonNull ConstraintLayout dialogContainer, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull NestedScrollView messageContainer,
      @NonNull TextView txtDetails, @NonNull MaterialTextView txtTitleUpper) {
    this.rootView = rootView;
    this.bgDialog = bgDialog;
    this.close = close;
    this.dialogContainer = dialogContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.messageContainer = messageContainer;
    this.txtDetails = txtDetails;
    this.txtTitleUpper = txtTitleUpper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and adds the root by hand when asked, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ControllerDialogSimDeactivationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__dialog_sim_deactivation_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDialogSimDeactivationInfoBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it identifies the missing view.
    int id;
    missingId: {
      // No lookup for the root: the cast runs first and fails if the root is not a
      // ConstraintLayout.
      ConstraintLayout bgDialog = (ConstraintLayout) rootView;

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

      id = R.id.messageContainer;
      NestedScrollView messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.txt_details;
      TextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      id = R.id.txt_title_upper;
      MaterialTextView txtTitleUpper = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleUpper == null) {
        break missingId;
      }

      // Reached only after all six lookups have returned a view.
      return new ControllerDialogSimDeactivationInfoBinding((ConstraintLayout) rootView, bgDialog,
          close, dialogContainer, guidelineBottom, guidelineTop, messageContainer, txtDetails,
          txtTitleUpper);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
