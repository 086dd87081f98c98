/*
 * Wraps the base dialog layout, whose only bound view is its FrameLayout root. inflate creates
 * R.layout.controller__base_dialog and passes it to bind, which does no child lookups and so
 * cannot fail on a missing id.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.ixdevex.centodiciannove.R;

public final class ControllerBaseDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, since bind assigns the root to both fields.
   */
  @NonNull
  public final FrameLayout dialogRoot;

  public ControllerBaseDialogBinding(@NonNull final FrameLayout rootView,
      @NonNull final FrameLayout dialogRoot) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerBaseDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller__base_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ControllerBaseDialogBinding bind(@NonNull final View rootView) {
    // Rejects a null root before the casts. A non-null root that is not a FrameLayout fails at the
    // cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final FrameLayout dialogRoot = (FrameLayout) rootView;

    return new ControllerBaseDialogBinding((FrameLayout) rootView, dialogRoot);
  }
}
