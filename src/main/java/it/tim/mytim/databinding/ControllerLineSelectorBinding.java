/*
 * Binds the controller__line_selector layout, whose ConstraintLayout root contains an AppBarLayout
 * header, a MaterialToolbar and a RecyclerView. bind resolves those three views beneath the given
 * root and returns them together, or throws naming the first absent id. inflate builds the tree
 * first and then delegates to bind.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.ixdevex.centodiciannove.R;

public final class ControllerLineSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  /**
   * The field is named lines but is bound from R.id.recycler_lines, so the layout id and the field
   * name differ.
   */
  @NonNull
  public final RecyclerView lines;

  @NonNull
  public final MaterialToolbar toolbar;

  public ControllerLineSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout header, @NonNull RecyclerView lines, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.lines = lines;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerLineSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__line_selector, parent, false);
    // attachToParent needs a non-null parent; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerLineSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recycler_lines;
      RecyclerView lines = ViewBindings.findChildViewById(rootView, id);
      if (lines == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ControllerLineSelectorBinding((ConstraintLayout) rootView, header, lines, toolbar);
    }
    // id holds the last id tried, which is the missing one, because every break happens right
    // after its own lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
