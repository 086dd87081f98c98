/*
 * Holds typed references to the views of the controller__dialog layout, so callers can reach them
 * without repeated lookups. inflate builds the tree from that layout without attaching it, adds it
 * to the parent only when asked, and hands the root to bind. bind looks up each required child by
 * id in a fixed order. It either builds the holder or throws an exception naming the first id it
 * could not find. Every field is final and set once in the constructor, so a holder always
 * reflects the tree it was bound to.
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

public final class ControllerDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind passes the same object here and as dialogBackground, so both
   * fields refer to one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final MaterialTextView deeplink;

  /**
   * Not looked up by id: bind uses the root view itself for this field.
   */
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
  public final LinearLayout links;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView webCallback;

  /**
   * Stores the given views as they are, with no checks. bind is the path that verifies each view
   * was found before calling this.
   */
  public ControllerDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull AppCompatImageView close, @NonNull MaterialTextView deeplink,
      @NonNull ConstraintLayout dialogBackground, @NonNull ConstraintLayout dialogContainer,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull AppCompatImageView icon, @NonNull LinearLayout links,
      @NonNull MaterialTextView message, @NonNull LinearLayout messageContainer,
      @NonNull MaterialTextView title, @NonNull MaterialTextView webCallback) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.deeplink = deeplink;
    this.dialogBackground = dialogBackground;
    this.dialogContainer = dialogContainer;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.icon = icon;
    this.links = links;
    this.message = message;
    this.messageContainer = messageContainer;
    this.title = title;
    this.webCallback = webCallback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false, so the inflater only uses parent to build layout params,
   * then adds the root by hand when asked. parent must be non-null when attachToParent is true,
   * since addView is called on it.
   */
  @NonNull
  public static ControllerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDialogBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block to the throw below; reaching the return means
    // every required view was found. For example, if button and close are found but deeplink is
    // not, id is R.id.deeplink when the block exits.
    missingId: {
      id = R.id.button;
      // findChildViewById returns a generic type, so a view that has this id but is not a
      // MaterialButton fails with ClassCastException here rather than breaking out.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.deeplink;
      MaterialTextView deeplink = ViewBindings.findChildViewById(rootView, id);
      if (deeplink == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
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

      // icon, message and title take their ids from org.apache.cordova.R instead of the app's R
      // class, so the layout must use those ids for these lookups to succeed.
      id = org.apache.cordova.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.links;
      LinearLayout links = ViewBindings.findChildViewById(rootView, id);
      if (links == null) {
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

      id = R.id.webCallback;
      MaterialTextView webCallback = ViewBindings.findChildViewById(rootView, id);
      if (webCallback == null) {
        break missingId;
      }

      return new ControllerDialogBinding((ConstraintLayout) rootView, button, close, deeplink,
          dialogBackground, dialogContainer, guidelineBottom, guidelineTop, icon, links, message,
          messageContainer, title, webCallback);
    }
    // Turns the failed id into its resource name, in package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
