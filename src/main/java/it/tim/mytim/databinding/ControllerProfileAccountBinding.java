/*
 * Binds a screen built from a ConstraintLayout root, an app bar with a toolbar, and a
 * RecyclerView. inflate creates the tree from its layout and passes it to bind, which looks up the
 * three children in order and either returns an instance or throws naming the first ID it could
 * not find. container is the root itself rather than a separate child, so container and rootView
 * are the same view.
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

public final class ControllerProfileAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final RecyclerView profileAccountRecyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  public ControllerProfileAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppBarLayout header,
      @NonNull RecyclerView profileAccountRecyclerView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.profileAccountRecyclerView = profileAccountRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerProfileAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; whether the view is added depends on
    // attachToParent, and true needs a non-null parent.
    View root = inflater.inflate(R.layout.controller__profile_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerProfileAccountBinding bind(@NonNull View rootView) {
    // Look up every required child; on the first missing one, break out with its ID.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException whatever its children are.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.profile_account_recycler_view;
      // Only the reference is bound here; the adapter and layout manager are left to callers.
      RecyclerView profileAccountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ControllerProfileAccountBinding((ConstraintLayout) rootView, container, header,
          profileAccountRecyclerView, toolbar);
    }
    // Reached only when a lookup returned null: for example id is R.id.header, and neither later
    // view is checked, when the app bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
