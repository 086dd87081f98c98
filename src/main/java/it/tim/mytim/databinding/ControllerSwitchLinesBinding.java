/*
 * Binds the line switching layout, whose CoordinatorLayout root contains a ConstraintLayout, a
 * Barrier, an image, a RecyclerView and a text view. inflate builds the tree and optionally
 * attaches it, then bind resolves the children. Unlike the other fields, bkgContainer is not
 * searched for: bind takes the root itself, so bkgContainer and rootView refer to the same object.
 * A missing child makes bind throw with that child's resource name.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerSwitchLinesBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final CoordinatorLayout bkgContainer;

  @NonNull
  public final ConstraintLayout bottomSheetLayout;

  @NonNull
  public final Barrier headerBottom;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView lineListRv;

  @NonNull
  public final MaterialTextView tvTitle;

  public ControllerSwitchLinesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bkgContainer, @NonNull ConstraintLayout bottomSheetLayout,
      @NonNull Barrier headerBottom, @NonNull AppCompatImageView ivClose,
      @NonNull RecyclerView lineListRv, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.bkgContainer = bkgContainer;
    this.bottomSheetLayout = bottomSheetLayout;
    this.headerBottom = headerBottom;
    this.ivClose = ivClose;
    this.lineListRv = lineListRv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerSwitchLinesBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a CoordinatorLayout throws
    // ClassCastException even when every child exists. findChildViewById only searches below the
    // root, which is why the root is taken directly.
    CoordinatorLayout bkgContainer = (CoordinatorLayout) rootView;
    int id;
    missingId: {
      // Several ids here use snake_case (bottom_sheet_layout, iv_close) while the fields use
      // camelCase; the lookups match the id names in the layout.
      id = R.id.bottom_sheet_layout;
      ConstraintLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.headerBottom;
      Barrier headerBottom = ViewBindings.findChildViewById(rootView, id);
      if (headerBottom == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line_list_rv;
      RecyclerView lineListRv = ViewBindings.findChildViewById(rootView, id);
      if (lineListRv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as bkgContainer.
      return new ControllerSwitchLinesBinding((CoordinatorLayout) rootView, bkgContainer,
          bottomSheetLayout, headerBottom, ivClose, lineListRv, tvTitle);
    }
    // For example, if line_list_rv is absent, id holds that id and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ControllerSwitchLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout params. With attachToParent true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.controller_switch_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
