/*
 * Gives typed access to the views of the assistance popup dialog: a close image, a dialog title
 * and description, and three groups of card, icon, arrow and title views named angie, assistance
 * and community. inflate parses the layout and hands the root to bind. bind looks up every
 * required descendant by id in a fixed order and builds the binding only if all are found.
 * Otherwise it throws a NullPointerException naming the first missing id. Fields are final and set
 * once, so the binding stays tied to one view tree.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerAssistancePopupDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree; dialogBackground is the same ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowAngie;

  @NonNull
  public final AppCompatImageView arrowAssistance;

  @NonNull
  public final AppCompatImageView arrowCommunity;

  /**
   * Each of the suffixes Angie, Assistance and Community appears in exactly four fields (card, iv,
   * arrow, title). A new option of the same shape therefore needs four fields, four lookups and
   * four constructor parameters.
   */
  @NonNull
  public final MaterialCardView cardAngie;

  @NonNull
  public final MaterialCardView cardAssistance;

  @NonNull
  public final MaterialCardView cardCommunity;

  @NonNull
  public final LinearLayout containerActions;

  @NonNull
  public final MaterialTextView descriptionTv;

  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView ivAngie;

  @NonNull
  public final AppCompatImageView ivAssistance;

  @NonNull
  public final AppCompatImageView ivCommunity;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final MaterialTextView titleAngie;

  @NonNull
  public final MaterialTextView titleAssistance;

  @NonNull
  public final MaterialTextView titleCommunity;

  @NonNull
  public final MaterialTextView titleDialog;

  /**
   * Only stores its arguments without checking them; bind calls it once every lookup has
   * succeeded.
   */
  public ControllerAssistancePopupDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowAngie, @NonNull AppCompatImageView arrowAssistance,
      @NonNull AppCompatImageView arrowCommunity, @NonNull MaterialCardView cardAngie,
      @NonNull MaterialCardView cardAssistance, @NonNull MaterialCardView cardCommunity,
      @NonNull LinearLayout containerActions, @NonNull MaterialTextView descriptionTv,
      @NonNull ConstraintLayout dialogBackground, @NonNull ConstraintLayout dialogContainer,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView ivAngie,
      @NonNull AppCompatImageView ivAssistance, @NonNull AppCompatImageView ivCommunity,
      @NonNull LinearLayout messageContainer, @NonNull NestedScrollView nestedScrollview,
      @NonNull MaterialTextView titleAngie, @NonNull MaterialTextView titleAssistance,
      @NonNull MaterialTextView titleCommunity, @NonNull MaterialTextView titleDialog) {
    this.rootView = rootView;
    this.arrowAngie = arrowAngie;
    this.arrowAssistance = arrowAssistance;
    this.arrowCommunity = arrowCommunity;
    this.cardAngie = cardAngie;
    this.cardAssistance = cardAssistance;
    this.cardCommunity = cardCommunity;
    this.containerActions = containerActions;
    this.descriptionTv = descriptionTv;
    this.dialogBackground = dialogBackground;
    this.dialogContainer = dialogContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.imgClose = imgClose;
    this.ivAngie = ivAngie;
    this.ivAssistance = ivAssistance;
    this.ivCommunity = ivCommunity;
    this.messageContainer = messageContainer;
    this.nestedScrollview = nestedScrollview;
    this.titleAngie = titleAngie;
    this.titleAssistance = titleAssistance;
    this.titleCommunity = titleCommunity;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Sets id before each lookup and breaks out of the labelled block on the first null, so id still
   * names the missing view when the code after the block runs. For example, if every view up to
   * container_actions is found but descriptionTv is not, id is R.id.descriptionTv and the message
   * ends with its resource name. Later views are not searched. rootView must be a ConstraintLayout
   * or the casts throw ClassCastException.
   */
  @NonNull
  public static ControllerAssistancePopupDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Most ids here are snake case (arrow_angie, img_close, nested_scrollview) while fields are
      // camel case. descriptionTv, dialogContainer, guidelineBottom, guidelineTop and
      // messageContainer keep the same spelling as their ids.
      id = R.id.arrow_angie;
      AppCompatImageView arrowAngie = ViewBindings.findChildViewById(rootView, id);
      if (arrowAngie == null) {
        break missingId;
      }

      id = R.id.arrow_assistance;
      AppCompatImageView arrowAssistance = ViewBindings.findChildViewById(rootView, id);
      if (arrowAssistance == null) {
        break missingId;
      }

      id = R.id.arrow_community;
      AppCompatImageView arrowCommunity = ViewBindings.findChildViewById(rootView, id);
      if (arrowCommunity == null) {
        break missingId;
      }

      id = R.id.card_angie;
      MaterialCardView cardAngie = ViewBindings.findChildViewById(rootView, id);
      if (cardAngie == null) {
        break missingId;
      }

      id = R.id.card_assistance;
      MaterialCardView cardAssistance = ViewBindings.findChildViewById(rootView, id);
      if (cardAssistance == null) {
        break missingId;
      }

      id = R.id.card_community;
      MaterialCardView cardCommunity = ViewBindings.findChildViewById(rootView, id);
      if (cardCommunity == null) {
        break missingId;
      }

      id = R.id.container_actions;
      LinearLayout containerActions = ViewBindings.findChildViewById(rootView, id);
      if (containerActions == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      MaterialTextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so dialogBackground is the root itself,
      // taken by cast with no null check.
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

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.iv_angie;
      AppCompatImageView ivAngie = ViewBindings.findChildViewById(rootView, id);
      if (ivAngie == null) {
        break missingId;
      }

      id = R.id.iv_assistance;
      AppCompatImageView ivAssistance = ViewBindings.findChildViewById(rootView, id);
      if (ivAssistance == null) {
        break missingId;
      }

      id = R.id.iv_community;
      AppCompatImageView ivCommunity = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunity == null) {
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

      id = R.id.title_angie;
      MaterialTextView titleAngie = ViewBindings.findChildViewById(rootView, id);
      if (titleAngie == null) {
        break missingId;
      }

      id = R.id.title_assistance;
      MaterialTextView titleAssistance = ViewBindings.findChildViewById(rootView, id);
      if (titleAssistance == null) {
        break missingId;
      }

      id = R.id.title_community;
      MaterialTextView titleCommunity = ViewBindings.findChildViewById(rootView, id);
      if (titleCommunity == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      MaterialTextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as dialogBackground, so both fields refer to one
      // object.
      return new ControllerAssistancePopupDialogBinding((ConstraintLayout) rootView, arrowAngie,
          arrowAssistance, arrowCommunity, cardAngie, cardAssistance, cardCommunity,
          containerActions, descriptionTv, dialogBackground, dialogContainer, guidelineBottom,
          guidelineTop, imgClose, ivAngie, ivAssistance, ivCommunity, messageContainer,
          nestedScrollview, titleAngie, titleAssistance, titleCommunity, titleDialog);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToParent false so parent, if given, only supplies layout parameters, then
   * adds the root by hand when asked; passing true requires a non-null parent. If bind throws, the
   * root stays added to parent.
   */
  @NonNull
  public static ControllerAssistancePopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller_assistance_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
