/*
 * Binds the controller__dialog_movements layout to a holder of typed view references. inflate
 * creates the tree unattached, adds it to the parent only on request, and passes the root to bind.
 * bind first casts the root, which serves as the dialog background. It then looks up each required
 * child by id in a fixed order. It either builds the holder or throws with the resource name of
 * the first missing id. All fields are final, so the holder always points at the views found
 * during that single bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerDialogMovementsBinding implements ViewBinding {
  /**
   * The same object as dialogBackground; both come from the root passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final ConstraintLayout dialogContainer;

  /**
   * Typed as plain View, so any view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View greyDivider;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView imgClose;

  /**
   * Only found and stored here; no adapter or layout manager is set.
   */
  @NonNull
  public final RecyclerView textRv;

  @NonNull
  public final LinearLayout totalContainer;

  @NonNull
  public final MaterialTextView totalKeyTv;

  @NonNull
  public final MaterialTextView totalValueTv;

  @NonNull
  public final MaterialTextView txtCenterMessage;

  @NonNull
  public final MaterialTextView txtTitleLower;

  @NonNull
  public final MaterialTextView txtTitleUpper;

  /**
   * Assigns the views without checks; bind makes sure none is null before calling this.
   */
  public ControllerDialogMovementsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogBackground, @NonNull ConstraintLayout dialogContainer,
      @NonNull View greyDivider, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull AppCompatImageView imgClose,
      @NonNull RecyclerView textRv, @NonNull LinearLayout totalContainer,
      @NonNull MaterialTextView totalKeyTv, @NonNull MaterialTextView totalValueTv,
      @NonNull MaterialTextView txtCenterMessage, @NonNull MaterialTextView txtTitleLower,
      @NonNull MaterialTextView txtTitleUpper) {
    this.rootView = rootView;
    this.dialogBackground = dialogBackground;
    this.dialogContainer = dialogContainer;
    this.greyDivider = greyDivider;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imgClose = imgClose;
    this.textRv = textRv;
    this.totalContainer = totalContainer;
    this.totalKeyTv = totalKeyTv;
    this.totalValueTv = totalValueTv;
    this.txtCenterMessage = txtCenterMessage;
    this.txtTitleLower = txtTitleLower;
    this.txtTitleUpper = txtTitleUpper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so the inflater only uses parent for layout params, then adds the root by
   * hand. attachToParent true with a null parent reaches addView on null.
   */
  @NonNull
  public static ControllerDialogMovementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__dialog_movements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDialogMovementsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left early it names the view that was not
    // found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before any missing view can be reported.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

      id = R.id.dialogContainer;
      // The generic lookup casts on assignment. A view with this id but of another type throws
      // ClassCastException rather than taking the missing-id path.
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.grey_divider;
      View greyDivider = ViewBindings.findChildViewById(rootView, id);
      if (greyDivider == null) {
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

      id = R.id.text_rv;
      RecyclerView textRv = ViewBindings.findChildViewById(rootView, id);
      if (textRv == null) {
        break missingId;
      }

      id = R.id.totalContainer;
      LinearLayout totalContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalContainer == null) {
        break missingId;
      }

      id = R.id.total_key_tv;
      MaterialTextView totalKeyTv = ViewBindings.findChildViewById(rootView, id);
      if (totalKeyTv == null) {
        break missingId;
      }

      id = R.id.total_value_tv;
      MaterialTextView totalValueTv = ViewBindings.findChildViewById(rootView, id);
      if (totalValueTv == null) {
        break missingId;
      }

      id = R.id.txt_center_message;
      MaterialTextView txtCenterMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtCenterMessage == null) {
        break missingId;
      }

      id = R.id.txt_title_lower;
      MaterialTextView txtTitleLower = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleLower == null) {
        break missingId;
      }

      id = R.id.txt_title_upper;
      MaterialTextView txtTitleUpper = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleUpper == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new ControllerDialogMovementsBinding((ConstraintLayout) rootView, dialogBackground,
          dialogContainer, greyDivider, guidelineBottom, guidelineTop, imgClose, textRv,
          totalContainer, totalKeyTv, totalValueTv, txtCenterMessage, txtTitleLower, txtTitleUpper);
    }
    // Converts the id left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
