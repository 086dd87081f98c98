/*
 * Binds the tab error layout, a ConstraintLayout root holding an image view, two text views, a
 * NestedScrollView and a MaterialButton, to typed fields. No inflate method is offered, so the
 * caller obtains the root view elsewhere and passes it to bind. bind checks six child ids and
 * returns a complete binding, or it throws NullPointerException naming the first id it cannot
 * find.
 */
package it.tim.mytim.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class TabErrorViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind fills it by casting the root, not by searching for an id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout errorContent;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final MaterialTextView errorMessage;

  @NonNull
  public final NestedScrollView errorMessageContainer;

  @NonNull
  public final MaterialButton errorReloadBtn;

  @NonNull
  public final MaterialTextView errorTitle;

  /**
   * Stores the eight references unchecked; bind passes the root for both rootView and container.
   */
  public TabErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout errorContent,
      @NonNull AppCompatImageView errorIcon, @NonNull MaterialTextView errorMessage,
      @NonNull NestedScrollView errorMessageContainer, @NonNull MaterialButton errorReloadBtn,
      @NonNull MaterialTextView errorTitle) {
    this.rootView = rootView;
    this.container = container;
    this.errorContent = errorContent;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.errorMessageContainer = errorMessageContainer;
    this.errorReloadBtn = errorReloadBtn;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabErrorViewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block; its id is then reported below.
    int id;
    missingId: {
      // The root cast runs before any id lookup, so a root that is not a ConstraintLayout fails at
      // once with ClassCastException, even if children are also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.errorContent;
      LinearLayout errorContent = ViewBindings.findChildViewById(rootView, id);
      if (errorContent == null) {
        break missingId;
      }

      id = R.id.errorIcon;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      MaterialTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorMessageContainer;
      NestedScrollView errorMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageContainer == null) {
        break missingId;
      }

      id = R.id.errorReloadBtn;
      MaterialButton errorReloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorReloadBtn == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      MaterialTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // Every lookup above succeeded, so all six child fields are non-null; the root is cast again
      // for the rootView argument.
      return new TabErrorViewBinding((ConstraintLayout) rootView, container, errorContent,
          errorIcon, errorMessage, errorMessageContainer, errorReloadBtn, errorTitle);
    }
    // Reached only via a break, with id holding the first child id that findChildViewById could
    // not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
