/*
 * Holds typed references to the views of the layout controller__offer_info_payment_method_dialog:
 * a close icon, an inner container, two guidelines, a scrolling container and two text views.
 * inflate builds the tree and always finishes in bind, and bind can also be called alone on a root
 * inflated elsewhere. bind looks up the children under the root in a fixed order and throws at the
 * first absent one, naming its id. The root layout doubles as dialogBackground, so that field and
 * rootView are the same object.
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

public final class ControllerOfferInfoPaymentMethodDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final AppCompatImageView dialogClose;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final NestedScrollView messageContainer;

  @NonNull
  public final MaterialTextView txMessage;

  @NonNull
  public final MaterialTextView txtTitleUpper;

  /**
   * Assigns the references as passed, without checks; only bind verifies that the looked-up views
   * are present before calling it.
   */
  public ControllerOfferInfoPaymentMethodDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogBackground, @NonNull AppCompatImageView dialogClose,
      @NonNull ConstraintLayout dialogContainer, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop, @NonNull NestedScrollView messageContainer,
      @NonNull MaterialTextView txMessage, @NonNull MaterialTextView txtTitleUpper) {
    this.rootView = rootView;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.dialogContainer = dialogContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.messageContainer = messageContainer;
    this.txMessage = txMessage;
    this.txtTitleUpper = txtTitleUpper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerOfferInfoPaymentMethodDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the return value the new layout itself instead of the parent; attaching,
    // when requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.controller__offer_info_payment_method_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerOfferInfoPaymentMethodDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // No lookup, and so no failure, for the background: it is the root cast to ConstraintLayout,
      // which throws ClassCastException for any other root type.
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

      // The ids in the layout use underscores (tx_message, txt_title_upper) while the fields are
      // camel case; renaming either id in the layout means changing this lookup.
      id = R.id.tx_message;
      MaterialTextView txMessage = ViewBindings.findChildViewById(rootView, id);
      if (txMessage == null) {
        break missingId;
      }

      id = R.id.txt_title_upper;
      MaterialTextView txtTitleUpper = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleUpper == null) {
        break missingId;
      }

      return new ControllerOfferInfoPaymentMethodDialogBinding((ConstraintLayout) rootView,
          dialogBackground, dialogClose, dialogContainer, guidelineBottom, guidelineTop,
          messageContainer, txMessage, txtTitleUpper);
    }
    // Reached only through a break, so id names the first view not found; for example
    // R.id.guidelineTop gives a name ending in id/guidelineTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
