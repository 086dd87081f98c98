/*
 * Gives typed, final references to the views of the layout controller__offer_details_dialog, so a
 * caller reaches them without its own lookups. A caller either goes through inflate, which builds
 * the tree and always ends in bind, or hands an already inflated root straight to bind. bind
 * resolves each required child below the root, wraps the price include in its own binding, and
 * only then builds the holder. The first absent child stops it with an exception naming that
 * child's id. The root layout also fills dialogBackground, so that field and rootView point to one
 * ConstraintLayout.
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

import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;

public final class ControllerOfferDetailsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView dataContainer;

  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final AppCompatImageView dialogClose;

  @NonNull
  public final ConstraintLayout dialogContainer;

  /**
   * A nested binding for the included price layout, not a plain view; its inner views are reached
   * through it.
   */
  @NonNull
  public final IncludeOfferPriceBinding dialogPrice;

  @NonNull
  public final MaterialButton discoverBtn;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  public ControllerOfferDetailsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView dataContainer, @NonNull ConstraintLayout dialogBackground,
      @NonNull AppCompatImageView dialogClose, @NonNull ConstraintLayout dialogContainer,
      @NonNull IncludeOfferPriceBinding dialogPrice, @NonNull MaterialButton discoverBtn,
      @NonNull LinearLayout footer, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineTop) {
    this.rootView = rootView;
    this.dataContainer = dataContainer;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.dialogContainer = dialogContainer;
    this.dialogPrice = dialogPrice;
    this.discoverBtn = discoverBtn;
    this.footer = footer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerOfferDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root equal to the inflated layout rather than the
    // parent, while parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.controller__offer_details_dialog, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerOfferDetailsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the throw, with id still
    // holding the id just tried; falling through to the return means all lookups succeeded.
    missingId: {
      id = R.id.dataContainer;
      RecyclerView dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      // The background is not looked up: the root itself is reused, and this cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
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

      id = R.id.dialogPrice;
      View dialogPrice = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrice == null) {
        break missingId;
      }
      // The include's view is converted by its own bind, and that binding, not the raw view, is
      // what the holder stores.
      IncludeOfferPriceBinding bindingDialogPrice = IncludeOfferPriceBinding.bind(dialogPrice);

      id = R.id.discoverBtn;
      MaterialButton discoverBtn = ViewBindings.findChildViewById(rootView, id);
      if (discoverBtn == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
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

      return new ControllerOfferDetailsDialogBinding((ConstraintLayout) rootView, dataContainer,
          dialogBackground, dialogClose, dialogContainer, bindingDialogPrice, discoverBtn, footer,
          guidelineBottom, guidelineTop);
    }
    // Example: if discoverBtn is absent, id still equals R.id.discoverBtn, getResourceName gives a
    // name of the form package:id/discoverBtn, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
