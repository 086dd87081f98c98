/*
 * Binds an offer price layout with a ConstraintLayout root to typed references for twenty
 * children: several price, note, tag, label and tooltip texts, a number of containers, two images
 * and a ConstraintLayout Group. bind takes an already inflated view, looks up every child by id in
 * the order listed, and either returns a binding holding all of them or throws a
 * NullPointerException naming the first missing id. The Group is returned like any other view, so
 * callers can set its visibility through the field, and ConstraintLayout applies that setting to
 * the views the Group references.
 */
package it.tim.mytim.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Every field is final and assigned once in the constructor. A binding built by bind therefore
 * never lacks a child, while the public constructor does not check its arguments.
 */
public final class IncludeOfferPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomData;

  @NonNull
  public final AppCompatImageView detailsBtn;

  @NonNull
  public final LinearLayout labelPrice;

  @NonNull
  public final MaterialTextView labelPriceDescription;

  @NonNull
  public final MaterialTextView labelPriceTitle;

  /**
   * normalPrice is a Group, a helper that draws nothing itself. Its visibility is applied by the
   * parent ConstraintLayout to each view it references.
   */
  @NonNull
  public final Group normalPrice;

  @NonNull
  public final MaterialTextView noteBottom;

  @NonNull
  public final MaterialTextView noteForward;

  @NonNull
  public final MaterialTextView noteTop;

  @NonNull
  public final MaterialTextView noteTopCross;

  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final ConstraintLayout priceData;

  @NonNull
  public final MaterialTextView priceDecimalTv;

  @NonNull
  public final MaterialTextView priceNoteTv;

  @NonNull
  public final AppCompatImageView priceTooltipIv;

  @NonNull
  public final MaterialTextView priceTooltipTv;

  @NonNull
  public final MaterialTextView priceTv;

  @NonNull
  public final MaterialTextView tagBottom;

  @NonNull
  public final MaterialTextView tagTop;

  @NonNull
  public final LinearLayout topData;

  /**
   * Twenty-one arguments, many of them MaterialTextView, are matched by position only. Two swapped
   * text views still compile but bind the wrong views to the fields.
   */
  public IncludeOfferPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomData, @NonNull AppCompatImageView detailsBtn,
      @NonNull LinearLayout labelPrice, @NonNull MaterialTextView labelPriceDescription,
      @NonNull MaterialTextView labelPriceTitle, @NonNull Group normalPrice,
      @NonNull MaterialTextView noteBottom, @NonNull MaterialTextView noteForward,
      @NonNull MaterialTextView noteTop, @NonNull MaterialTextView noteTopCross,
      @NonNull ConstraintLayout priceContainer, @NonNull ConstraintLayout priceData,
      @NonNull MaterialTextView priceDecimalTv, @NonNull MaterialTextView priceNoteTv,
      @NonNull AppCompatImageView priceTooltipIv, @NonNull MaterialTextView priceTooltipTv,
      @NonNull MaterialTextView priceTv, @NonNull MaterialTextView tagBottom,
      @NonNull MaterialTextView tagTop, @NonNull LinearLayout topData) {
    this.rootView = rootView;
    this.bottomData = bottomData;
    this.detailsBtn = detailsBtn;
    this.labelPrice = labelPrice;
    this.labelPriceDescription = labelPriceDescription;
    this.labelPriceTitle = labelPriceTitle;
    this.normalPrice = normalPrice;
    this.noteBottom = noteBottom;
    this.noteForward = noteForward;
    this.noteTop = noteTop;
    this.noteTopCross = noteTopCross;
    this.priceContainer = priceContainer;
    this.priceData = priceData;
    this.priceDecimalTv = priceDecimalTv;
    this.priceNoteTv = priceNoteTv;
    this.priceTooltipIv = priceTooltipIv;
    this.priceTooltipTv = priceTooltipTv;
    this.priceTv = priceTv;
    this.tagBottom = tagBottom;
    this.tagTop = tagTop;
    this.topData = topData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOfferPriceBinding bind(@NonNull View rootView) {
    // id outlives the labelled block so the throw below can name the lookup that failed.
    int id;
    missingId: {
      // Lookups stop at the first absence. If bottomData through price_tooltip_iv are found but
      // price_tooltip_tv is not, id is R.id.price_tooltip_tv when the block exits, and the
      // remaining four ids are never searched.
      id = R.id.bottomData;
      LinearLayout bottomData = ViewBindings.findChildViewById(rootView, id);
      if (bottomData == null) {
        break missingId;
      }

      id = R.id.detailsBtn;
      AppCompatImageView detailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtn == null) {
        break missingId;
      }

      id = R.id.labelPrice;
      LinearLayout labelPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelPrice == null) {
        break missingId;
      }

      id = R.id.labelPriceDescription;
      MaterialTextView labelPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelPriceDescription == null) {
        break missingId;
      }

      id = R.id.labelPriceTitle;
      MaterialTextView labelPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelPriceTitle == null) {
        break missingId;
      }

      // The Group must be in the subtree like any other child. Finding it says nothing about the
      // views it references, which are not checked here.
      id = R.id.normalPrice;
      Group normalPrice = ViewBindings.findChildViewById(rootView, id);
      if (normalPrice == null) {
        break missingId;
      }

      // The ids here mix snake_case and camelCase forms, such as note_bottom beside noteTop. Each
      // R.id constant must therefore match the layout's own spelling, even though the fields are
      // all camelCase.
      id = R.id.note_bottom;
      MaterialTextView noteBottom = ViewBindings.findChildViewById(rootView, id);
      if (noteBottom == null) {
        break missingId;
      }

      id = R.id.note_forward;
      MaterialTextView noteForward = ViewBindings.findChildViewById(rootView, id);
      if (noteForward == null) {
        break missingId;
      }

      id = R.id.noteTop;
      MaterialTextView noteTop = ViewBindings.findChildViewById(rootView, id);
      if (noteTop == null) {
        break missingId;
      }

      id = R.id.noteTopCross;
      MaterialTextView noteTopCross = ViewBindings.findChildViewById(rootView, id);
      if (noteTopCross == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceData;
      ConstraintLayout priceData = ViewBindings.findChildViewById(rootView, id);
      if (priceData == null) {
        break missingId;
      }

      id = R.id.price_decimal_tv;
      MaterialTextView priceDecimalTv = ViewBindings.findChildViewById(rootView, id);
      if (priceDecimalTv == null) {
        break missingId;
      }

      id = R.id.price_note_tv;
      MaterialTextView priceNoteTv = ViewBindings.findChildViewById(rootView, id);
      if (priceNoteTv == null) {
        break missingId;
      }

      id = R.id.price_tooltip_iv;
      AppCompatImageView priceTooltipIv = ViewBindings.findChildViewById(rootView, id);
      if (priceTooltipIv == null) {
        break missingId;
      }

      id = R.id.price_tooltip_tv;
      MaterialTextView priceTooltipTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTooltipTv == null) {
        break missingId;
      }

      id = R.id.price_tv;
      MaterialTextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.tag_bottom;
      MaterialTextView tagBottom = ViewBindings.findChildViewById(rootView, id);
      if (tagBottom == null) {
        break missingId;
      }

      id = R.id.tagTop;
      MaterialTextView tagTop = ViewBindings.findChildViewById(rootView, id);
      if (tagTop == null) {
        break missingId;
      }

      id = R.id.topData;
      LinearLayout topData = ViewBindings.findChildViewById(rootView, id);
      if (topData == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twenty lookups pass, so a wrong root
      // type shows up as ClassCastException rather than as a missing-view error.
      return new IncludeOfferPriceBinding((ConstraintLayout) rootView, bottomData, detailsBtn,
          labelPrice, labelPriceDescription, labelPriceTitle, normalPrice, noteBottom, noteForward,
          noteTop, noteTopCross, priceContainer, priceData, priceDecimalTv, priceNoteTv,
          priceTooltipIv, priceTooltipTv, priceTv, tagBottom, tagTop, topData);
    }
    // The message carries the full resource name, for instance one ending in id/tagTop when that
    // text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
