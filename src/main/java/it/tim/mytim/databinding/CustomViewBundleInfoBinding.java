/*
 * Holds typed references to the views of the custom_view_bundle_info layout so callers can reach
 * them without repeated id lookups. inflate adds that layout to a given parent and then hands the
 * parent to bind. bind looks up each of the 47 child views by resource id and passes them all to
 * the constructor. Every lookup is required: the first id that resolves to nothing stops the
 * lookup and raises a NullPointerException naming that id. The binding keeps no state beyond its
 * final view fields, so each instance refers only to the view tree it was bound against.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.LandLineInfoView;
import it.tim.mytim.shared.view.MobileLineInfoView;

public final class CustomViewBundleInfoBinding implements ViewBinding {
  /**
   * Card view that bind finds first; if it is absent, no later lookup runs and the error names
   * this id.
   */
  public final @NonNull MaterialCardView bundleContainer;

  /**
   * Container for the icon and label that follow; all three are separate lookups, so each must
   * exist even if the caller only uses the container.
   */
  public final @NonNull LinearLayout bundleCtaContainer;

  public final @NonNull AppCompatImageView bundleCtaIcon;

  public final @NonNull MaterialTextView bundleCtaLabel;

  /**
   * Error section root; its icon, message and reload row are looked up on their own ids, not as
   * children of this container, so they only need to be somewhere under the bound root.
   */
  public final @NonNull LinearLayout bundleErrorContainer;

  public final @NonNull AppCompatImageView bundleErrorIcon;

  public final @NonNull MaterialTextView bundleErrorMessage;

  /**
   * A LinearLayout rather than a button, so any click handling has to be attached to this layout
   * or to its children.
   */
  public final @NonNull LinearLayout bundleErrorReload;

  public final @NonNull AppCompatImageView bundleErrorReloadIcon;

  public final @NonNull MaterialTextView bundleErrorReloadMessage;

  public final @NonNull MaterialTextView bundleTitle;

  /**
   * FrameLayout holder; the custom info views below are looked up separately by id, so neither has
   * to be a direct child of this frame.
   */
  public final @NonNull FrameLayout dataInfo;

  /**
   * Project view type; bind only accepts it if the view with this id is a LandLineInfoView or a
   * subclass of it.
   */
  public final @NonNull LandLineInfoView landLineInfo;

  /**
   * ConstraintLayout helper that positions other views and draws nothing; it is still a View, so
   * the id lookup finds it like any other child.
   */
  public final @NonNull Guideline middleGuideline;

  /**
   * Barrier that takes its position from the edge of the views it references; it is bound so
   * callers can reach it, but it shows no content of its own.
   */
  public final @NonNull Barrier mobileLineDataBottom;

  /**
   * Paired with the bottom barrier above; both must be present or bind fails.
   */
  public final @NonNull Barrier mobileLineDataTop;

  /**
   * Same rule as landLineInfo: the view with this id must be a MobileLineInfoView.
   */
  public final @NonNull MobileLineInfoView mobileLineInfo;

  public final @NonNull FrameLayout paymentInfo;

  public final @NonNull ConstraintLayout paymentLandLine;

  public final @NonNull Barrier paymentLandLineExtraContentData;

  /**
   * ConstraintLayout Group; changing its visibility changes the visibility of every view it
   * references, so hiding it can hide widgets that have their own fields here.
   */
  public final @NonNull Group paymentLandLineGeneric;

  /**
   * Typed as a FrameLayout, unlike the other chevrons, which are image views; code that sets an
   * image must go through its child rather than this field.
   */
  public final @NonNull FrameLayout paymentLandLineGenericChevron;

  public final @NonNull AppCompatImageView paymentLandLineGenericIcon;

  public final @NonNull MaterialTextView paymentLandLineGenericLabel;

  public final @NonNull ConstraintLayout paymentLandLineInfo;

  public final @NonNull LinearLayout paymentLandLineInfoAmountContainer;

  public final @NonNull MaterialTextView paymentLandLineInfoAmountLabel;

  /**
   * Separators are plain View fields because only their presence and visibility matter to callers;
   * any view class with this id satisfies the lookup.
   */
  public final @NonNull View paymentLandLineInfoAmountSeparator;

  public final @NonNull MaterialTextView paymentLandLineInfoAmountValue;

  public final @NonNull AppCompatImageView paymentLandLineInfoAutoWithdrawalChevron;

  public final @NonNull ConstraintLayout paymentLandLineInfoAutoWithdrawalContainer;

  public final @NonNull MaterialTextView paymentLandLineInfoAutoWithdrawalLabel;

  /**
   * Same plain View typing as the amount separator above.
   */
  public final @NonNull View paymentLandLineInfoAutoWithdrawalSeparator;

  public final @NonNull MaterialTextView paymentLandLineInfoAutoWithdrawalValue;

  public final @NonNull AppCompatImageView paymentLandLineInfoChevron;

  public final @NonNull ConstraintLayout paymentLandLineInfoDueDateContainer;

  public final @NonNull MaterialTextView paymentLandLineInfoDueDateLabel;

  public final @NonNull MaterialTextView paymentLandLineInfoDueDateValue;

  /**
   * Material button; one of two buttons in the binding, the other being paymentMobileLineBtn.
   */
  public final @NonNull MaterialButton paymentLandLineInfoPayBtn;

  /**
   * ConstraintLayout block that holds mobile payment content; the mobile fields that follow are
   * again looked up by their own ids.
   */
  public final @NonNull ConstraintLayout paymentMobileData;

  public final @NonNull LinearLayout paymentMobileLine;

  public final @NonNull MaterialTextView paymentMobileLineBonus;

  public final @NonNull MaterialButton paymentMobileLineBtn;

  public final @NonNull MaterialTextView paymentMobileLineLabel;

  public final @NonNull AppCompatImageView paymentMobileLineReload;

  public final @NonNull MaterialTextView paymentMobileLineTitle;

  /**
   * Last id looked up by bind, so it is checked only after every other view was found.
   */
  public final @NonNull Barrier titleSection;

  /**
   * The view given to bind and returned by getRoot; after inflate it is the caller's parent, not a
   * view created from the layout.
   */
  public final @NonNull View rootView;

  public CustomViewBundleInfoBinding(@NonNull View rootView,
      @NonNull MaterialCardView bundleContainer, @NonNull LinearLayout bundleCtaContainer,
      @NonNull AppCompatImageView bundleCtaIcon, @NonNull MaterialTextView bundleCtaLabel,
      @NonNull LinearLayout bundleErrorContainer, @NonNull AppCompatImageView bundleErrorIcon,
      @NonNull MaterialTextView bundleErrorMessage, @NonNull LinearLayout bundleErrorReload,
      @NonNull AppCompatImageView bundleErrorReloadIcon,
      @NonNull MaterialTextView bundleErrorReloadMessage, @NonNull MaterialTextView bundleTitle,
      @NonNull FrameLayout dataInfo, @NonNull LandLineInfoView landLineInfo,
      @NonNull Guideline middleGuideline, @NonNull Barrier mobileLineDataBottom,
      @NonNull Barrier mobileLineDataTop, @NonNull MobileLineInfoView mobileLineInfo,
      @NonNull FrameLayout paymentInfo, @NonNull ConstraintLayout paymentLandLine,
      @NonNull Barrier paymentLandLineExtraContentData, @NonNull Group paymentLandLineGeneric,
      @NonNull FrameLayout paymentLandLineGenericChevron,
      @NonNull AppCompatImageView paymentLandLineGenericIcon,
      @NonNull MaterialTextView paymentLandLineGenericLabel,
      @NonNull ConstraintLayout paymentLandLineInfo,
      @NonNull LinearLayout paymentLandLineInfoAmountContainer,
      @NonNull MaterialTextView paymentLandLineInfoAmountLabel,
      @NonNull View paymentLandLineInfoAmountSeparator,
      @NonNull MaterialTextView paymentLandLineInfoAmountValue,
      @NonNull AppCompatImageView paymentLandLineInfoAutoWithdrawalChevron,
      @NonNull ConstraintLayout paymentLandLineInfoAutoWithdrawalContainer,
      @NonNull MaterialTextView paymentLandLineInfoAutoWithdrawalLabel,
      @NonNull View paymentLandLineInfoAutoWithdrawalSeparator,
      @NonNull MaterialTextView paymentLandLineInfoAutoWithdrawalValue,
      @NonNull AppCompatImageView paymentLandLineInfoChevron,
      @NonNull ConstraintLayout paymentLandLineInfoDueDateContainer,
      @NonNull MaterialTextView paymentLandLineInfoDueDateLabel,
      @NonNull MaterialTextView paymentLandLineInfoDueDateValue,
      @NonNull MaterialButton paymentLandLineInfoPayBtn,
      @NonNull ConstraintLayout paymentMobileData, @NonNull LinearLayout paymentMobileLine,
      @NonNull MaterialTextView paymentMobileLineBonus,
      @NonNull MaterialButton paymentMobileLineBtn,
      @NonNull MaterialTextView paymentMobileLineLabel,
      @NonNull AppCompatImageView paymentMobileLineReload,
      @NonNull MaterialTextView paymentMobileLineTitle, @NonNull Barrier titleSection) {
    this.rootView = rootView;
    this.bundleContainer = bundleContainer;
    this.bundleCtaContainer = bundleCtaContainer;
    this.bundleCtaIcon = bundleCtaIcon;
    this.bundleCtaLabel = bundleCtaLabel;
    this.bundleErrorContainer = bundleErrorContainer;
    this.bundleErrorIcon = bundleErrorIcon;
    this.bundleErrorMessage = bundleErrorMessage;
    this.bundleErrorReload = bundleErrorReload;
    this.bundleErrorReloadIcon = bundleErrorReloadIcon;
    this.bundleErrorReloadMessage = bundleErrorReloadMessage;
    this.bundleTitle = bundleTitle;
    this.dataInfo = dataInfo;
    this.landLineInfo = landLineInfo;
    this.middleGuideline = middleGuideline;
    this.mobileLineDataBottom = mobileLineDataBottom;
    this.mobileLineDataTop = mobileLineDataTop;
    this.mobileLineInfo = mobileLineInfo;
    this.paymentInfo = paymentInfo;
    this.paymentLandLine = paymentLandLine;
    this.paymentLandLineExtraContentData = paymentLandLineExtraContentData;
    this.paymentLandLineGeneric = paymentLandLineGeneric;
    this.paymentLandLineGenericChevron = paymentLandLineGenericChevron;
    this.paymentLandLineGenericIcon = paymentLandLineGenericIcon;
    this.paymentLandLineGenericLabel = paymentLandLineGenericLabel;
    this.paymentLandLineInfo = paymentLandLineInfo;
    this.paymentLandLineInfoAmountContainer = paymentLandLineInfoAmountContainer;
    this.paymentLandLineInfoAmountLabel = paymentLandLineInfoAmountLabel;
    this.paymentLandLineInfoAmountSeparator = paymentLandLineInfoAmountSeparator;
    this.paymentLandLineInfoAmountValue = paymentLandLineInfoAmountValue;
    this.paymentLandLineInfoAutoWithdrawalChevron = paymentLandLineInfoAutoWithdrawalChevron;
    this.paymentLandLineInfoAutoWithdrawalContainer = paymentLandLineInfoAutoWithdrawalContainer;
    this.paymentLandLineInfoAutoWithdrawalLabel = paymentLandLineInfoAutoWithdrawalLabel;
    this.paymentLandLineInfoAutoWithdrawalSeparator = paymentLandLineInfoAutoWithdrawalSeparator;
    this.paymentLandLineInfoAutoWithdrawalValue = paymentLandLineInfoAutoWithdrawalValue;
    this.paymentLandLineInfoChevron = paymentLandLineInfoChevron;
    this.paymentLandLineInfoDueDateContainer = paymentLandLineInfoDueDateContainer;
    this.paymentLandLineInfoDueDateLabel = paymentLandLineInfoDueDateLabel;
    this.paymentLandLineInfoDueDateValue = paymentLandLineInfoDueDateValue;
    this.paymentLandLineInfoPayBtn = paymentLandLineInfoPayBtn;
    this.paymentMobileData = paymentMobileData;
    this.paymentMobileLine = paymentMobileLine;
    this.paymentMobileLineBonus = paymentMobileLineBonus;
    this.paymentMobileLineBtn = paymentMobileLineBtn;
    this.paymentMobileLineLabel = paymentMobileLineLabel;
    this.paymentMobileLineReload = paymentMobileLineReload;
    this.paymentMobileLineTitle = paymentMobileLineTitle;
    this.titleSection = titleSection;
  }

  /**
   * Satisfies ViewBinding by returning the stored root as is, so callers that add the binding's
   * root to a hierarchy get exactly the view that was bound.
   */
  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child of rootView in a fixed order and builds the binding only when all
   * are found. The labeled block lets any failed lookup jump straight to the error path below with
   * id still set to the id that failed, so no flag or extra loop is needed.
   */
  public static CustomViewBundleInfoBinding bind(@NonNull View rootView) {
    // Declared outside the block so its value survives the break and identifies the failing view
    // in the exception message.
    int id;
    // Normal exit is the return at the end of the block; leaving it through break always means a
    // required view was missing.
    missingId: {
      id = R.id.bundleContainer;
      // findChildViewById searches the views under rootView and gives null when no view has the
      // id. Its result is generic, so a view that has the right id but the wrong class fails the
      // assignment with ClassCastException, not with the missing-view message.
      MaterialCardView bundleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bundleContainer == null) {
        break missingId;
      }

      id = R.id.bundleCtaContainer;
      LinearLayout bundleCtaContainer = ViewBindings.findChildViewById(rootView, id);
      if (bundleCtaContainer == null) {
        break missingId;
      }

      id = R.id.bundleCtaIcon;
      AppCompatImageView bundleCtaIcon = ViewBindings.findChildViewById(rootView, id);
      if (bundleCtaIcon == null) {
        break missingId;
      }

      id = R.id.bundleCtaLabel;
      MaterialTextView bundleCtaLabel = ViewBindings.findChildViewById(rootView, id);
      if (bundleCtaLabel == null) {
        break missingId;
      }

      id = R.id.bundleErrorContainer;
      LinearLayout bundleErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (bundleErrorContainer == null) {
        break missingId;
      }

      id = R.id.bundleErrorIcon;
      AppCompatImageView bundleErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (bundleErrorIcon == null) {
        break missingId;
      }

      id = R.id.bundleErrorMessage;
      MaterialTextView bundleErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (bundleErrorMessage == null) {
        break missingId;
      }

      id = R.id.bundleErrorReload;
      LinearLayout bundleErrorReload = ViewBindings.findChildViewById(rootView, id);
      if (bundleErrorReload == null) {
        break missingId;
      }

      id = R.id.bundleErrorReloadIcon;
      AppCompatImageView bundleErrorReloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (bundleErrorReloadIcon == null) {
        break missingId;
      }

      id = R.id.bundleErrorReloadMessage;
      MaterialTextView bundleErrorReloadMessage = ViewBindings.findChildViewById(rootView, id);
      if (bundleErrorReloadMessage == null) {
        break missingId;
      }

      id = R.id.bundleTitle;
      MaterialTextView bundleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bundleTitle == null) {
        break missingId;
      }

      id = R.id.dataInfo;
      // Each remaining lookup follows the same pattern: set id first, then search, then break on
      // null, so that the id always names the lookup that just ran.
      FrameLayout dataInfo = ViewBindings.findChildViewById(rootView, id);
      if (dataInfo == null) {
        break missingId;
      }

      id = R.id.landLineInfo;
      // Custom view lookup; a plain layout element with this id would fail the implicit cast here,
      // not the null check.
      LandLineInfoView landLineInfo = ViewBindings.findChildViewById(rootView, id);
      if (landLineInfo == null) {
        break missingId;
      }

      id = R.id.middleGuideline;
      // Helpers such as Guideline, Barrier and Group are found through the same search because
      // they are Views placed in the layout tree.
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.mobileLineDataBottom;
      Barrier mobileLineDataBottom = ViewBindings.findChildViewById(rootView, id);
      if (mobileLineDataBottom == null) {
        break missingId;
      }

      id = R.id.mobileLineDataTop;
      Barrier mobileLineDataTop = ViewBindings.findChildViewById(rootView, id);
      if (mobileLineDataTop == null) {
        break missingId;
      }

      id = R.id.mobileLineInfo;
      MobileLineInfoView mobileLineInfo = ViewBindings.findChildViewById(rootView, id);
      if (mobileLineInfo == null) {
        break missingId;
      }

      id = R.id.paymentInfo;
      FrameLayout paymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      id = R.id.paymentLandLine;
      ConstraintLayout paymentLandLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLine == null) {
        break missingId;
      }

      id = R.id.paymentLandLineExtraContentData;
      Barrier paymentLandLineExtraContentData = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineExtraContentData == null) {
        break missingId;
      }

      id = R.id.paymentLandLineGeneric;
      // A Group is looked up like any other view; finding it does not check the views it
      // references.
      Group paymentLandLineGeneric = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineGeneric == null) {
        break missingId;
      }

      id = R.id.paymentLandLineGenericChevron;
      FrameLayout paymentLandLineGenericChevron = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineGenericChevron == null) {
        break missingId;
      }

      id = R.id.paymentLandLineGenericIcon;
      AppCompatImageView paymentLandLineGenericIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineGenericIcon == null) {
        break missingId;
      }

      id = R.id.paymentLandLineGenericLabel;
      MaterialTextView paymentLandLineGenericLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineGenericLabel == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfo;
      ConstraintLayout paymentLandLineInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfo == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoAmountContainer;
      LinearLayout paymentLandLineInfoAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoAmountContainer == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoAmountLabel;
      MaterialTextView paymentLandLineInfoAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoAmountLabel == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoAmountSeparator;
      View paymentLandLineInfoAmountSeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoAmountSeparator == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoAmountValue;
      MaterialTextView paymentLandLineInfoAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoAmountValue == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoAutoWithdrawalChevron;
      AppCompatImageView paymentLandLineInfoAutoWithdrawalChevron = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoAutoWithdrawalChevron == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoAutoWithdrawalContainer;
      ConstraintLayout paymentLandLineInfoAutoWithdrawalContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoAutoWithdrawalContainer == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoAutoWithdrawalLabel;
      MaterialTextView paymentLandLineInfoAutoWithdrawalLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoAutoWithdrawalLabel == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoAutoWithdrawalSeparator;
      View paymentLandLineInfoAutoWithdrawalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoAutoWithdrawalSeparator == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoAutoWithdrawalValue;
      MaterialTextView paymentLandLineInfoAutoWithdrawalValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoAutoWithdrawalValue == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoChevron;
      AppCompatImageView paymentLandLineInfoChevron = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoChevron == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoDueDateContainer;
      ConstraintLayout paymentLandLineInfoDueDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoDueDateContainer == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoDueDateLabel;
      MaterialTextView paymentLandLineInfoDueDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoDueDateLabel == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoDueDateValue;
      MaterialTextView paymentLandLineInfoDueDateValue = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoDueDateValue == null) {
        break missingId;
      }

      id = R.id.paymentLandLineInfoPayBtn;
      // Button lookup; if a view with this id exists but is not a MaterialButton, bind fails here
      // with a cast error.
      MaterialButton paymentLandLineInfoPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentLandLineInfoPayBtn == null) {
        break missingId;
      }

      id = R.id.paymentMobileData;
      ConstraintLayout paymentMobileData = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileData == null) {
        break missingId;
      }

      id = R.id.paymentMobileLine;
      LinearLayout paymentMobileLine = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileLine == null) {
        break missingId;
      }

      id = R.id.paymentMobileLineBonus;
      MaterialTextView paymentMobileLineBonus = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileLineBonus == null) {
        break missingId;
      }

      id = R.id.paymentMobileLineBtn;
      MaterialButton paymentMobileLineBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileLineBtn == null) {
        break missingId;
      }

      id = R.id.paymentMobileLineLabel;
      MaterialTextView paymentMobileLineLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileLineLabel == null) {
        break missingId;
      }

      id = R.id.paymentMobileLineReload;
      AppCompatImageView paymentMobileLineReload = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileLineReload == null) {
        break missingId;
      }

      id = R.id.paymentMobileLineTitle;
      MaterialTextView paymentMobileLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentMobileLineTitle == null) {
        break missingId;
      }

      id = R.id.titleSection;
      // Final check; passing it means all 47 lookups succeeded.
      Barrier titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The argument list
      // repeats the constructor order; adding a view means updating the field, the constructor, a
      // lookup above and this call together.
      return new CustomViewBundleInfoBinding(rootView, bundleContainer, bundleCtaContainer,
          bundleCtaIcon, bundleCtaLabel, bundleErrorContainer, bundleErrorIcon, bundleErrorMessage,
          bundleErrorReload, bundleErrorReloadIcon, bundleErrorReloadMessage, bundleTitle, dataInfo,
          landLineInfo, middleGuideline, mobileLineDataBottom, mobileLineDataTop, mobileLineInfo,
          paymentInfo, paymentLandLine, paymentLandLineExtraContentData, paymentLandLineGeneric,
          paymentLandLineGenericChevron, paymentLandLineGenericIcon, paymentLandLineGenericLabel,
          paymentLandLineInfo, paymentLandLineInfoAmountContainer, paymentLandLineInfoAmountLabel,
          paymentLandLineInfoAmountSeparator, paymentLandLineInfoAmountValue,
          paymentLandLineInfoAutoWithdrawalChevron, paymentLandLineInfoAutoWithdrawalContainer,
          paymentLandLineInfoAutoWithdrawalLabel, paymentLandLineInfoAutoWithdrawalSeparator,
          paymentLandLineInfoAutoWithdrawalValue, paymentLandLineInfoChevron,
          paymentLandLineInfoDueDateContainer, paymentLandLineInfoDueDateLabel,
          paymentLandLineInfoDueDateValue, paymentLandLineInfoPayBtn, paymentMobileData,
          paymentMobileLine, paymentMobileLineBonus, paymentMobileLineBtn, paymentMobileLineLabel,
          paymentMobileLineReload, paymentMobileLineTitle, titleSection);
    }
    // Reached only through a break. getResourceName turns the failing id into its
    // package-qualified resource name, for example a name ending in id/bundleTitle when only that
    // view was absent; an id that is unknown to the resources makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that wants to recover from a
    // layout without these views has to catch that type. The message is the fixed prefix followed
    // by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Adds the layout to parent and binds against parent. There is no variant that leaves the new
   * views detached, so every call changes the parent's hierarchy.
   */
  @NonNull
  public static CustomViewBundleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite @NonNull, because the annotation alone does not stop a null at run
    // time; the exception message is just the word parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, LayoutInflater attaches the inflated views to parent and returns
    // parent, so the returned value is not needed. Calling inflate twice on the same parent adds
    // the layout twice.
    inflater.inflate(R.layout.custom_view_bundle_info, parent);
    // bind searches everything under parent, not only the newly inflated views, so a view that
    // parent already held with one of these ids can be bound instead of the new one. The binding's
    // root is parent itself.
    return bind(parent);
  }
}
