/*
 * Binds the collapsible_list_item layout, which is merged straight into a caller's container
 * rather than having a root of its own. inflate adds the layout's views to the given parent and
 * then binds the parent itself, so rootView and getRoot refer to that container. bind looks up
 * fourteen children in a fixed order, covering arrows, containers, text views and two switches. It
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;

public final class CollapsibleListItemBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. After inflate, that is the caller's parent, not a view
   * created from this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout collapsibleSubContainer;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final SwitchCompat extraSwitch;

  @NonNull
  public final LinearLayout extraSwitchContainer;

  @NonNull
  public final TextView extraSwitchTv;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView itemCategoryTv;

  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView vendorCount;

  @NonNull
  public final TextView vendorItems;

  @NonNull
  public final ImageView vendorListArrow;

  /**
   * Takes the root and all fourteen children in the same order bind finds them, and performs no
   * null checks of its own.
   */
  public CollapsibleListItemBinding(@NonNull View rootView, @NonNull ImageView arrowImage,
      @NonNull LinearLayout collapsibleSubContainer, @NonNull TextView contentText,
      @NonNull SwitchCompat extraSwitch, @NonNull LinearLayout extraSwitchContainer,
      @NonNull TextView extraSwitchTv, @NonNull LinearLayout headerLayout,
      @NonNull TextView itemCategoryTv, @NonNull LinearLayout switchContainer,
      @NonNull SwitchCompat switchView, @NonNull TextView titleText, @NonNull TextView vendorCount,
      @NonNull TextView vendorItems, @NonNull ImageView vendorListArrow) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.collapsibleSubContainer = collapsibleSubContainer;
    this.contentText = contentText;
    this.extraSwitch = extraSwitch;
    this.extraSwitchContainer = extraSwitchContainer;
    this.extraSwitchTv = extraSwitchTv;
    this.headerLayout = headerLayout;
    this.itemCategoryTv = itemCategoryTv;
    this.switchContainer = switchContainer;
    this.switchView = switchView;
    this.titleText = titleText;
    this.vendorCount = vendorCount;
    this.vendorItems = vendorItems;
    this.vendorListArrow = vendorListArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is a merge layout, so it is always inflated into the given parent.
  @NonNull
  public static CollapsibleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here, with
    // a message naming the argument, before inflation is tried.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views directly to
    // parent.
    inflater.inflate(R.layout.collapsible_list_item, parent);
    // Binding the parent makes every lookup search the parent's whole subtree. A view with a
    // matching id that the parent already held may therefore be found in place of the new one.
    return bind(parent);
  }

  @NonNull
  public static CollapsibleListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before calling findViewById, so a break leaves id pointing at the
    // child that was absent. For example, with the thirteen earlier children present and
    // vendorListArrow missing, the message names vendorListArrow.
    missingId: {
      id = R.id.arrowImage;
      ImageView arrowImage = (ImageView) rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.collapsibleSubContainer;
      LinearLayout collapsibleSubContainer = (LinearLayout) rootView.findViewById(id);
      if (collapsibleSubContainer == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.extraSwitch;
      // The SwitchCompat casts fail with ClassCastException if the layout declares a different
      // view type under these ids.
      SwitchCompat extraSwitch = (SwitchCompat) rootView.findViewById(id);
      if (extraSwitch == null) {
        break missingId;
      }

      id = R.id.extraSwitchContainer;
      LinearLayout extraSwitchContainer = (LinearLayout) rootView.findViewById(id);
      if (extraSwitchContainer == null) {
        break missingId;
      }

      id = R.id.extraSwitchTv;
      TextView extraSwitchTv = (TextView) rootView.findViewById(id);
      if (extraSwitchTv == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = (LinearLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.itemCategoryTv;
      TextView itemCategoryTv = (TextView) rootView.findViewById(id);
      if (itemCategoryTv == null) {
        break missingId;
      }

      id = R.id.switchContainer;
      LinearLayout switchContainer = (LinearLayout) rootView.findViewById(id);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.switchView;
      SwitchCompat switchView = (SwitchCompat) rootView.findViewById(id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vendorCount;
      TextView vendorCount = (TextView) rootView.findViewById(id);
      if (vendorCount == null) {
        break missingId;
      }

      id = R.id.vendorItems;
      TextView vendorItems = (TextView) rootView.findViewById(id);
      if (vendorItems == null) {
        break missingId;
      }

      id = R.id.vendorListArrow;
      ImageView vendorListArrow = (ImageView) rootView.findViewById(id);
      if (vendorListArrow == null) {
        break missingId;
      }

      // Unlike the single-root bindings, rootView is stored without a cast, so any View type is
      // accepted as the root.
      return new CollapsibleListItemBinding(rootView, arrowImage, collapsibleSubContainer,
          contentText, extraSwitch, extraSwitchContainer, extraSwitchTv, headerLayout, itemCategoryTv,
          switchContainer, switchView, titleText, vendorCount, vendorItems, vendorListArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
