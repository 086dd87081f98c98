/*
 * Binds the controller__landline_move layout: a ConstraintLayout root with an AppBarLayout header,
 * a MaterialToolbar and a RecyclerView for cards. inflate creates the tree and passes it to bind.
 * bind looks up the three children in order and either returns a binding with all fields set or
 * throws a NullPointerException naming the first id not found.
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

public final class ControllerLandlineMoveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final RecyclerView landlineMoveCardsContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  public ControllerLandlineMoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout header, @NonNull RecyclerView landlineMoveCardsContainer,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.landlineMoveCardsContainer = landlineMoveCardsContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerLandlineMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.controller__landline_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerLandlineMoveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run header, cards container, toolbar. For example, a tree lacking only the toolbar
    // passes the first two checks and leaves id at R.id.toolbar for the error message.
    missingId: {
      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.landline_move_cards_container;
      RecyclerView landlineMoveCardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (landlineMoveCardsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the bound view itself to
      // be a ConstraintLayout.
      return new ControllerLandlineMoveBinding((ConstraintLayout) rootView, header,
          landlineMoveCardsContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
