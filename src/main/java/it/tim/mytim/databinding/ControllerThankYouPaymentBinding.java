/*
 * Binds the payment thank-you layout: a banner and done icon, a centre text, a RecyclerView of
 * values, a total block with label and value, a divider and a homepage button. bind checks twelve
 * child ids in a fixed order and uses the root itself for contentContainer. It then either builds
 * the binding or throws, naming the first id it could not find. Field names differ from the layout
 * ids, so the constructor is where the two are matched.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerThankYouPaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView banner;

  @NonNull
  public final MaterialButton homepageButton;

  /**
   * Bound to the LinearLayout with id container_total.
   */
  @NonNull
  public final LinearLayout totalContainer;

  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final View divider;

  /**
   * Bound to the image with id iv_done_typ.
   */
  @NonNull
  public final AppCompatImageView doneIcon;

  /**
   * Same object as rootView; bind passes the root here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * No adapter or layout manager is set here; the code using the binding must supply both.
   */
  @NonNull
  public final RecyclerView recyclerValues;

  /**
   * Unlike contentContainer, this is a child LinearLayout found by the id root_container, not the
   * binding's root.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final MaterialTextView totalLabel;

  @NonNull
  public final MaterialTextView totalValue;

  @NonNull
  public final MaterialTextView centerText;

  /**
   * Bound to the ConstraintLayout with id typTotal, which holds the total block.
   */
  @NonNull
  public final ConstraintLayout thankYouTotal;

  /**
   * Parameter order must match the call in bind. llRootContainer receives the root, and
   * totalValueLabel and totalValueTv become totalLabel and totalValue.
   */
  public ControllerThankYouPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView banner, @NonNull MaterialButton btnHomepage,
      @NonNull LinearLayout containerTotal, @NonNull LinearLayout dataContainer,
      @NonNull View divider, @NonNull AppCompatImageView ivDoneTyp,
      @NonNull ConstraintLayout llRootContainer, @NonNull RecyclerView recyclerValues,
      @NonNull LinearLayout rootContainer, @NonNull MaterialTextView totalValueLabel,
      @NonNull MaterialTextView totalValueTv, @NonNull MaterialTextView txtCenter,
      @NonNull ConstraintLayout typTotal) {
    this.rootView = rootView;
    this.banner = banner;
    this.homepageButton = btnHomepage;
    this.totalContainer = containerTotal;
    this.dataContainer = dataContainer;
    this.divider = divider;
    this.doneIcon = ivDoneTyp;
    this.contentContainer = llRootContainer;
    this.recyclerValues = recyclerValues;
    this.rootContainer = rootContainer;
    this.totalLabel = totalValueLabel;
    this.totalValue = totalValueTv;
    this.centerText = txtCenter;
    this.thankYouTotal = typTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerThankYouPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false during inflation. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.controller__thank_you_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerThankYouPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the order written. If banner and divider are both missing, only banner is
      // reported, because the block is left at the first break.
      id = R.id.banner;
      AppCompatImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_homepage;
      MaterialButton btnHomepage = ViewBindings.findChildViewById(rootView, id);
      if (btnHomepage == null) {
        break missingId;
      }

      id = R.id.container_total;
      LinearLayout containerTotal = ViewBindings.findChildViewById(rootView, id);
      if (containerTotal == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      LinearLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_done_typ;
      AppCompatImageView ivDoneTyp = ViewBindings.findChildViewById(rootView, id);
      if (ivDoneTyp == null) {
        break missingId;
      }

      // This cast runs only if the six lookups above all succeeded. For a root that is not a
      // ConstraintLayout, it throws ClassCastException here, before recycler_values is checked.
      ConstraintLayout llRootContainer = (ConstraintLayout) rootView;

      id = R.id.recycler_values;
      RecyclerView recyclerValues = ViewBindings.findChildViewById(rootView, id);
      if (recyclerValues == null) {
        break missingId;
      }

      id = R.id.root_container;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.total_value_label;
      MaterialTextView totalValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalValueLabel == null) {
        break missingId;
      }

      id = R.id.total_value_tv;
      MaterialTextView totalValueTv = ViewBindings.findChildViewById(rootView, id);
      if (totalValueTv == null) {
        break missingId;
      }

      id = R.id.txt_center;
      MaterialTextView txtCenter = ViewBindings.findChildViewById(rootView, id);
      if (txtCenter == null) {
        break missingId;
      }

      id = R.id.typTotal;
      ConstraintLayout typTotal = ViewBindings.findChildViewById(rootView, id);
      if (typTotal == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and contentContainer end up as
      // the same object.
      return new ControllerThankYouPaymentBinding((ConstraintLayout) rootView, banner, btnHomepage,
          containerTotal, dataContainer, divider, ivDoneTyp, llRootContainer, recyclerValues,
          rootContainer, totalValueLabel, totalValueTv, txtCenter, typTotal);
    }
    // id holds the last id assigned, which is the one that failed. Its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
