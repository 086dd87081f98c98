/*
 * Holds the views of a screen whose constraint root contains an app-bar header with a toolbar and
 * a frame layout that acts as a container. bind requires all three children, and inflate creates
 * the tree before calling it. Callers use the fields to set up the toolbar and to place content
 * into the frame.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.ixdevex.centodiciannove.R;

public final class ControllerDomiciliationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A FrameLayout found by id below the root. Callers can add or swap child content inside it
   * without touching the header.
   */
  @NonNull
  public final FrameLayout domiciliationContainerFl;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final MaterialToolbar toolbar;

  public ControllerDomiciliationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout domiciliationContainerFl, @NonNull AppBarLayout header,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.domiciliationContainerFl = domiciliationContainerFl;
    this.header = header;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerDomiciliationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__domiciliation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDomiciliationBinding bind(@NonNull View rootView) {
    // id is reassigned before each search, so it always names the view being checked when a break
    // occurs.
    int id;
    // The checks run frame, header, then toolbar. A layout missing both header and toolbar reports
    // header.
    missingId: {
      id = R.id.domiciliation_container_fl;
      FrameLayout domiciliationContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (domiciliationContainerFl == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens after all three children are found. A non-ConstraintLayout root
      // fails here with ClassCastException.
      return new ControllerDomiciliationBinding((ConstraintLayout) rootView,
          domiciliationContainerFl, header, toolbar);
    }
    // Converts the failing int id into its resource name, so the thrown message identifies which
    // required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
