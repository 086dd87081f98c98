/*
 * Binds the overlay dialog layout: inflate builds and optionally attaches the tree, then bind
 * looks up each child by id and passes them to the constructor. The root serves as both rootView
 * and dialogBackground. A missing id stops bind and is thrown as a NullPointerException carrying
 * its resource name.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;

public final class OverlayDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView description;

  /**
   * Same instance as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  public OverlayDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull AppCompatImageView close, @NonNull ConstraintLayout content,
      @NonNull TextView description, @NonNull ConstraintLayout dialogBackground,
      @NonNull AppCompatImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.content = content;
    this.description = description;
    this.dialogBackground = dialogBackground;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params and
    // returns the root itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.overlay_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayDialogBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error code, with id holding the lookup that failed.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Some ids here come from a different R class than the layout; findChildViewById compares
      // only the integer value it receives.
      id = org.apache.cordova.R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Cast of the root, not a lookup; a root of another type throws ClassCastException here.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

      id = org.apache.cordova.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The same root cast is repeated for rootView after it has already succeeded.
      return new OverlayDialogBinding((ConstraintLayout) rootView, button, close, content,
          description, dialogBackground, image, title);
    }
    // The failing integer id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
