/*
 * Exposes the views of the header layout, a ConstraintLayout root with a toolbar, a search box, a
 * line selector and a switch-lines menu, as typed final fields. inflate builds the layout as its
 * own tree, optionally adds it to the parent, and binds the new root. bind resolves twenty-one
 * required children in a fixed order and stops at the first missing one, throwing with that id's
 * resource name. The root is cast to ConstraintLayout, so only this layout's top view may be
 * passed to bind.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Fields are final and set only by the constructor. Once bind returns, all twenty-one view
 * references are non-null for the binding's lifetime.
 */
public final class CustomViewMyTimHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout boxSearch;

  @NonNull
  public final MaterialCardView cardViewSwitchLine;

  @NonNull
  public final View containerBackground;

  @NonNull
  public final LinearLayout containerMenuSwitchLines;

  /**
   * etSearch is typed as MaterialTextView, so only the text-view API is available through it, not
   * an editable-text API.
   */
  @NonNull
  public final MaterialTextView etSearch;

  /**
   * headerDataContainer and lineChanger are nested ConstraintLayouts found inside the root. Their
   * children are reached through the separate fields below, not through these containers.
   */
  @NonNull
  public final ConstraintLayout headerDataContainer;

  @NonNull
  public final AppCompatImageView iconSearch;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivArrowMenu;

  @NonNull
  public final ConstraintLayout lineChanger;

  @NonNull
  public final LinearLayout mainContent;

  /**
   * selector is a Barrier, a layout helper that positions other views and is found by id like any
   * other child.
   */
  @NonNull
  public final Barrier selector;

  @NonNull
  public final MaterialToolbar toolbarContainer;

  @NonNull
  public final AppCompatImageView toolbarNotification;

  @NonNull
  public final AppCompatImageView toolbarSearch;

  @NonNull
  public final MaterialTextView tvLine;

  @NonNull
  public final MaterialTextView tvMenuCta;

  @NonNull
  public final MaterialTextView tvMenuPhone;

  @NonNull
  public final MaterialTextView tvMenuTitleLine;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvTitleFull;

  /**
   * The constructor takes twenty-one views positionally, and many share a type: seven
   * MaterialTextView and five AppCompatImageView. The argument list in bind must follow this order
   * exactly, because a swap between same-typed views compiles and silently mis-wires fields.
   */
  public CustomViewMyTimHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout boxSearch, @NonNull MaterialCardView cardViewSwitchLine,
      @NonNull View containerBackground, @NonNull LinearLayout containerMenuSwitchLines,
      @NonNull MaterialTextView etSearch, @NonNull ConstraintLayout headerDataContainer,
      @NonNull AppCompatImageView iconSearch, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivArrowMenu, @NonNull ConstraintLayout lineChanger,
      @NonNull LinearLayout mainContent, @NonNull Barrier selector,
      @NonNull MaterialToolbar toolbarContainer, @NonNull AppCompatImageView toolbarNotification,
      @NonNull AppCompatImageView toolbarSearch, @NonNull MaterialTextView tvLine,
      @NonNull MaterialTextView tvMenuCta, @NonNull MaterialTextView tvMenuPhone,
      @NonNull MaterialTextView tvMenuTitleLine, @NonNull MaterialTextView tvTitle,
      @NonNull MaterialTextView tvTitleFull) {
    this.rootView = rootView;
    this.boxSearch = boxSearch;
    this.cardViewSwitchLine = cardViewSwitchLine;
    this.containerBackground = containerBackground;
    this.containerMenuSwitchLines = containerMenuSwitchLines;
    this.etSearch = etSearch;
    this.headerDataContainer = headerDataContainer;
    this.iconSearch = iconSearch;
    this.ivArrow = ivArrow;
    this.ivArrowMenu = ivArrowMenu;
    this.lineChanger = lineChanger;
    this.mainContent = mainContent;
    this.selector = selector;
    this.toolbarContainer = toolbarContainer;
    this.toolbarNotification = toolbarNotification;
    this.toolbarSearch = toolbarSearch;
    this.tvLine = tvLine;
    this.tvMenuCta = tvMenuCta;
    this.tvMenuPhone = tvMenuPhone;
    this.tvMenuTitleLine = tvMenuTitleLine;
    this.tvTitle = tvTitle;
    this.tvTitleFull = tvTitleFull;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewMyTimHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false gives the inflated views the parent's layout parameters but returns the
    // layout's own top view instead of parent.
    View root = inflater.inflate(R.layout.custom_view_my_tim_header, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it. With
    // false, the caller adds the returned root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root keeps the lookups inside this layout, so a same-id view elsewhere in
    // parent cannot be picked up.
    return bind(root);
  }

  @NonNull
  public static CustomViewMyTimHeaderBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so the failure path can report which view was missing.
    int id;
    // The labeled block replaces twenty-one nested ifs. Each null result jumps to the throw after
    // the block. For example, if iv_arrow_menu is absent, the first eight lookups succeed, id
    // equals R.id.iv_arrow_menu at the break, and the message names that resource.
    missingId: {
      id = R.id.box_search;
      // Each findChildViewById result is assigned to a concretely typed local, so a view with the
      // right id but an incompatible class fails with ClassCastException here rather than the
      // missing-view error.
      LinearLayout boxSearch = ViewBindings.findChildViewById(rootView, id);
      if (boxSearch == null) {
        break missingId;
      }

      id = R.id.card_view_switch_line;
      MaterialCardView cardViewSwitchLine = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSwitchLine == null) {
        break missingId;
      }

      id = R.id.containerBackground;
      View containerBackground = ViewBindings.findChildViewById(rootView, id);
      if (containerBackground == null) {
        break missingId;
      }

      id = R.id.container_menu_switch_lines;
      LinearLayout containerMenuSwitchLines = ViewBindings.findChildViewById(rootView, id);
      if (containerMenuSwitchLines == null) {
        break missingId;
      }

      id = R.id.et_search;
      MaterialTextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.headerDataContainer;
      ConstraintLayout headerDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerDataContainer == null) {
        break missingId;
      }

      id = R.id.icon_search;
      AppCompatImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_menu;
      AppCompatImageView ivArrowMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowMenu == null) {
        break missingId;
      }

      id = R.id.lineChanger;
      ConstraintLayout lineChanger = ViewBindings.findChildViewById(rootView, id);
      if (lineChanger == null) {
        break missingId;
      }

      id = R.id.mainContent;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.selector;
      Barrier selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // toolbarContainer is a MaterialToolbar, so the toolbar element in the layout must be that
      // class or a subclass for this assignment to succeed.
      id = R.id.toolbar_container;
      MaterialToolbar toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_notification;
      AppCompatImageView toolbarNotification = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotification == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      AppCompatImageView toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.tv_line;
      MaterialTextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_menu_cta;
      MaterialTextView tvMenuCta = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuCta == null) {
        break missingId;
      }

      id = R.id.tv_menu_phone;
      MaterialTextView tvMenuPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuPhone == null) {
        break missingId;
      }

      id = R.id.tv_menu_title_line;
      MaterialTextView tvMenuTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitleLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_full;
      MaterialTextView tvTitleFull = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFull == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every child was found. A root of another
      // type fails with ClassCastException even when all ids exist.
      return new CustomViewMyTimHeaderBinding((ConstraintLayout) rootView, boxSearch,
          cardViewSwitchLine, containerBackground, containerMenuSwitchLines, etSearch,
          headerDataContainer, iconSearch, ivArrow, ivArrowMenu, lineChanger, mainContent, selector,
          toolbarContainer, toolbarNotification, toolbarSearch, tvLine, tvMenuCta, tvMenuPhone,
          tvMenuTitleLine, tvTitle, tvTitleFull);
    }
    // getResourceName turns the failing integer id into its full resource name, so the exception
    // shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
