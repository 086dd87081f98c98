/*
 * Binds the layout_confirmation_dialog layout: a ConstraintLayout root with a close button, a
 * LinearLayout content area, a countdown text, an icon and message and title text views. inflate
 * creates the layout, attaches it only on request and passes the root to bind. bind finds the six
 * children by id in a fixed order and throws, naming the id, at the first one that is missing. The
 * constructor receives the views in that same order, and several field names drop the id's prefix,
 * so btn_confirmation_dialog_close becomes confirmationDialogClose and ivIcon becomes icon.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class LayoutConfirmationDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmationDialogClose;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MaterialTextView dialogCountdown;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialTextView confirmationDialogMessage;

  @NonNull
  public final MaterialTextView confirmationDialogTitle;

  /**
   * Parameter names keep the id-style prefixes (btn, iv, tv) while the fields drop them; each
   * value is assigned without checks, so argument order must match bind's lookup order.
   */
  public LayoutConfirmationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirmationDialogClose, @NonNull LinearLayout content,
      @NonNull MaterialTextView dialogCountdown, @NonNull AppCompatImageView ivIcon,
      @NonNull MaterialTextView tvConfirmationDialogMessage,
      @NonNull MaterialTextView tvConfirmationDialogTitle) {
    this.rootView = rootView;
    this.confirmationDialogClose = btnConfirmationDialogClose;
    this.content = content;
    this.dialogCountdown = dialogCountdown;
    this.icon = ivIcon;
    this.confirmationDialogMessage = tvConfirmationDialogMessage;
    this.confirmationDialogTitle = tvConfirmationDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the dialog root and not the parent because attachToParent is false; the root is
    // added to the parent separately below only when requested.
    View root = inflater.inflate(R.layout.layout_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfirmationDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups go close button, content, countdown, icon, message, title; id always holds the id
    // being searched, so a break reports the first missing view in that order.
    missingId: {
      id = R.id.btn_confirmation_dialog_close;
      MaterialButton confirmationDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDialogClose == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialogCountdown;
      MaterialTextView dialogCountdown = ViewBindings.findChildViewById(rootView, id);
      if (dialogCountdown == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_confirmation_dialog_message;
      MaterialTextView confirmationDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_confirmation_dialog_title;
      MaterialTextView confirmationDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDialogTitle == null) {
        break missingId;
      }

      // Reached only with all six views found; a root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new LayoutConfirmationDialogBinding((ConstraintLayout) rootView,
          confirmationDialogClose, content, dialogCountdown, icon, confirmationDialogMessage,
          confirmationDialogTitle);
    }
    // Converts the remaining id into its package:id/entry name so the exception shows, for
    // example, tv_confirmation_dialog_title when the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
