/*
 * Wraps a menu_item layout whose root is a ConstraintLayout. It holds a divider, arrow and icon
 * images, a content row, a submenu container and a title text. inflate builds the layout and
 * passes its root to bind. bind looks up every child by id and either returns a binding holding
 * all six or throws an error naming the first one it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout menuItemContent;

  /**
   * Only the container itself is bound; rows placed inside it are not reachable through this
   * binding.
   */
  @NonNull
  public final LinearLayout submenu;

  @NonNull
  public final MaterialTextView tvItemTitle;

  public MenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout menuItemContent, @NonNull LinearLayout submenu,
      @NonNull MaterialTextView tvItemTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.menuItemContent = menuItemContent;
    this.submenu = submenu;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can derive layout params from
    // it without adding the view; attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break out of this labeled block leaves it
    // naming the first missing view; lookups search rootView's descendants from divider down to
    // tv_item_title.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.menuItemContent;
      LinearLayout menuItemContent = ViewBindings.findChildViewById(rootView, id);
      if (menuItemContent == null) {
        break missingId;
      }

      id = R.id.submenu;
      LinearLayout submenu = ViewBindings.findChildViewById(rootView, id);
      if (submenu == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      MaterialTextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      return new MenuItemBinding((ConstraintLayout) rootView, divider, ivArrow, ivIcon,
          menuItemContent, submenu, tvItemTitle);
    }
    // Example: if iv_arrow is absent, id still equals R.id.iv_arrow and the message ends in
    // id/iv_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
