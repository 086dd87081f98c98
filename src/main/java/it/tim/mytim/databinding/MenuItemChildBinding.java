/*
 * Wraps the smaller menu_item_child layout, which has only a divider and a title text under a
 * ConstraintLayout root. inflate builds the layout and hands the root to bind. bind resolves both
 * children by id and returns the binding, or throws an error naming whichever id is missing.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class MenuItemChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView tvItemTitle;

  public MenuItemChildBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull MaterialTextView tvItemTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the view to it is left to the
    // attachToParent check, which needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_item_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemChildBinding bind(@NonNull View rootView) {
    int id;
    // divider is checked before tv_item_title, so if both are absent the error names divider.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      MaterialTextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException rather than the missing-view error.
      return new MenuItemChildBinding((ConstraintLayout) rootView, divider, tvItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
