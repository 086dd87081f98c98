/*
 * Gives typed, field-level access to the views of the app update dialog layout. inflate parses the
 * layout resource, can add the result to a parent, and hands the root to bind. bind looks up each
 * required view by id in a fixed order. It either builds the binding or throws a
 * NullPointerException naming the first id it could not find. Every field is final and set once in
 * the constructor, so a binding stays tied to the single view tree it was built from.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerAppUpdateDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree; dialogBackground holds the same ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ConstraintLayout dialogBackground;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialTextView link;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final MaterialTextView title;

  /**
   * Only stores its arguments without checking them; bind calls it once every lookup has
   * succeeded.
   */
  public ControllerAppUpdateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull AppCompatImageView close,
      @NonNull ConstraintLayout dialogBackground, @NonNull ConstraintLayout dialogContainer,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView icon, @NonNull MaterialTextView link,
      @NonNull MaterialTextView message, @NonNull LinearLayout messageContainer,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.dialogBackground = dialogBackground;
    this.dialogContainer = dialogContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.icon = icon;
    this.link = link;
    this.message = message;
    this.messageContainer = messageContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id before searching, and a null result breaks out of the labelled block with
   * id still naming that view, so the code after the block reports it. For example, if button is
   * found but close is not, id is R.id.close and the message ends with the resource name of close.
   * rootView must be a ConstraintLayout or the casts fail with ClassCastException.
   */
  @NonNull
  public static ControllerAppUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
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

      // findChildViewById searches only below the root, so dialogBackground is the root itself,
      // taken by cast with no null check.
      ConstraintLayout dialogBackground = (ConstraintLayout) rootView;

      id = R.id.dialogContainer;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // icon, message and title use ids from org.apache.cordova.R instead of the app's own R, so
      // the layout's views must carry those ids.
      id = org.apache.cordova.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.link;
      MaterialTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ControllerAppUpdateDialogBinding((ConstraintLayout) rootView, button, close,
          dialogBackground, dialogContainer, guidelineBottom, guidelineTop, icon, link, message,
          messageContainer, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToParent false so a non-null parent only supplies layout parameters, then
   * adds the root itself when asked; passing true requires a non-null parent. If bind then throws,
   * the root has already been added to parent.
   */
  @NonNull
  public static ControllerAppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__app_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
