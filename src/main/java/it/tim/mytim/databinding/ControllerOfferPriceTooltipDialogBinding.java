/*
 * Binds the views of the layout controller__offer_price_tooltip_dialog into one object of final
 * fields: close and icon images, a header row, a scrolling data area, a description text, two
 * guidelines and an inner container. Callers get it from inflate, which builds the tree and always
 * then calls bind, or they call bind on a root they already hold. bind checks each child under the
 * root in order and throws on the first absent one, naming its id. rootView and dialogBackground
 * refer to one ConstraintLayout, the root.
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

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerOfferPriceTooltipDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final AppCompatImageView dialogClose;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final NestedScrollView dialogData;

  @NonNull
  public final MaterialTextView dialogDescription;

  /**
   * Same view type as dialogClose but a separate id; the two are looked up independently.
   */
  @NonNull
  public final AppCompatImageView dialogIcon;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final LinearLayout header;

  /**
   * Stores the references unchanged; the non-null guarantee comes from bind, which checks every
   * looked-up view before this call.
   */
  public ControllerOfferPriceTooltipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogBackground, @NonNull AppCompatImageView dialogClose,
      @NonNull ConstraintLayout dialogContainer, @NonNull NestedScrollView dialogData,
      @NonNull MaterialTextView dialogDescription, @NonNull AppCompatImageView dialogIcon,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull LinearLayout header) {
    this.rootView = rootView;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.dialogContainer = dialogContainer;
    this.dialogData = dialogData;
    this.dialogDescription = dialogDescription;
    this.dialogIcon = dialogIcon;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerOfferPriceTooltipDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that root is the new view and not parent; with attachToParent
    // true the view is added to parent, which then must not be null.
    View root = inflater.inflate(R.layout.controller__offer_price_tooltip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerOfferPriceTooltipDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The background is the root itself, so no lookup can fail for it; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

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

      id = R.id.dialogData;
      NestedScrollView dialogData = ViewBindings.findChildViewById(rootView, id);
      if (dialogData == null) {
        break missingId;
      }

      id = R.id.dialogDescription;
      MaterialTextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialogIcon;
      AppCompatImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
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

      // Last lookup: a failure here reports header, since id was just set to R.id.header; success
      // falls through to the constructor.
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new ControllerOfferPriceTooltipDialogBinding((ConstraintLayout) rootView,
          dialogBackground, dialogClose, dialogContainer, dialogData, dialogDescription,
          dialogIcon, guidelineBottom, guidelineTop, header);
    }
    // id holds the last id tried, which after a break is the missing one; getResourceName turns it
    // into a name such as package:id/dialogData for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
