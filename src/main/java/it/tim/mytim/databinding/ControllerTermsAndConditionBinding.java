/*
 * Binds the terms-and-conditions layout to typed fields: accept and cancel buttons with a
 * constraint barrier, a header with logo, stepper and title container, a link block, and a section
 * title and description. bind checks fourteen required ids in a fixed order and breaks out at the
 * first missing one. Three views are looked up without a check and stored as null when not found.
 * Callers must null-check sectionDataContainer, separator and spacer before use, while every other
 * field is set non-null.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerTermsAndConditionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton acceptButton;

  /**
   * Bound to the constraint Barrier whose id is buttons; it is a layout helper, not a clickable
   * view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final MaterialTextView link;

  @NonNull
  public final MaterialTextView linkDescription;

  /**
   * Typed as a plain View, as is linksContainer, so widget-specific calls need a cast.
   */
  @NonNull
  public final View linkHeader;

  @NonNull
  public final MaterialTextView linkTitle;

  @NonNull
  public final View linksContainer;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * Null when the inflated layout has no sectionDataContainer; its absence never makes bind throw.
   */
  @Nullable
  public final NestedScrollView sectionDataContainer;

  @NonNull
  public final MaterialTextView sectionDescription;

  @NonNull
  public final MaterialTextView sectionTitle;

  /**
   * Null when no separator guideline is present in the inflated layout.
   */
  @Nullable
  public final Guideline separator;

  /**
   * Null when no spacer is found. Its id comes from a library's R class, so the lookup matches
   * only the integer value.
   */
  @Nullable
  public final View spacer;

  @NonNull
  public final AppCompatImageView stepper;

  @NonNull
  public final LinearLayout titleContainer;

  public ControllerTermsAndConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton acceptBtn, @NonNull Barrier buttons,
      @NonNull MaterialButton cancelBtn, @NonNull ConstraintLayout header,
      @NonNull MaterialTextView link, @NonNull MaterialTextView linkDescription,
      @NonNull View linkHeader, @NonNull MaterialTextView linkTitle,
      @NonNull View linksContainer, @NonNull AppCompatImageView logo,
      @Nullable NestedScrollView sectionDataContainer,
      @NonNull MaterialTextView sectionDescription, @NonNull MaterialTextView sectionTitle,
      @Nullable Guideline separator, @Nullable View spacer, @NonNull AppCompatImageView stepper,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.acceptButton = acceptBtn;
    this.barrier = buttons;
    this.cancelButton = cancelBtn;
    this.header = header;
    this.link = link;
    this.linkDescription = linkDescription;
    this.linkHeader = linkHeader;
    this.linkTitle = linkTitle;
    this.linksContainer = linksContainer;
    this.logo = logo;
    this.sectionDataContainer = sectionDataContainer;
    this.sectionDescription = sectionDescription;
    this.sectionTitle = sectionTitle;
    this.separator = separator;
    this.spacer = spacer;
    this.stepper = stepper;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerTermsAndConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__terms_and_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerTermsAndConditionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each required lookup sets id first, so a break reports the right name. With both acceptBtn
      // and logo missing, for example, only acceptBtn is named, because the block is left at the
      // first failure.
      id = R.id.acceptBtn;
      MaterialButton acceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.buttons;
      Barrier buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.link;
      MaterialTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.linkDescription;
      MaterialTextView linkDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkDescription == null) {
        break missingId;
      }

      id = R.id.linkHeader;
      View linkHeader = ViewBindings.findChildViewById(rootView, id);
      if (linkHeader == null) {
        break missingId;
      }

      id = R.id.linkTitle;
      MaterialTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      id = R.id.linksContainer;
      View linksContainer = ViewBindings.findChildViewById(rootView, id);
      if (linksContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      NestedScrollView sectionDataContainer = ViewBindings.findChildViewById(rootView,
          R.id.sectionDataContainer);

      // The optional lookup above passes its id directly instead of assigning id, because a null
      // result there leads to no break and so needs no name for the message.
      id = R.id.sectionDescription;
      MaterialTextView sectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (sectionDescription == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      MaterialTextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Optional views, may be absent in some layout variants.
      Guideline separator = ViewBindings.findChildViewById(rootView, R.id.separator);

      // Like separator, spacer is looked up without a null check, so the block continues to
      // stepper whether or not it was found.
      View spacer = ViewBindings.findChildViewById(rootView, org.apache.cordova.R.id.spacer);

      id = R.id.stepper;
      AppCompatImageView stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with the optional views passed as found,
      // possibly null. The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ControllerTermsAndConditionBinding((ConstraintLayout) rootView, acceptBtn, buttons,
          cancelBtn, header, link, linkDescription, linkHeader, linkTitle, linksContainer, logo,
          sectionDataContainer, sectionDescription, sectionTitle, separator, spacer, stepper,
          titleContainer);
    }
    // The resource name of the failing id goes into the message, and a NullPointerException is
    // thrown rather than a binding returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
