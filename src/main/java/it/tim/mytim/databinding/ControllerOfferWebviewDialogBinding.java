/*
 * Holds typed references to the views of the layout controller__offer_webview_dialog: an inner
 * content layout, a plain background view, a close icon, two guidelines, a scrolling container and
 * two text views. inflate builds the tree and always calls bind, which looks up each child under
 * the root in order and throws on the first absent one, naming its id. The root layout fills
 * dialogWindow, so that field and rootView point to one ConstraintLayout. The Cordova library's R
 * is imported, so an unqualified R means that class, and the app's R is written out in full.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ControllerOfferWebviewDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dialogBackground;

  @NonNull
  public final AppCompatImageView dialogClose;

  @NonNull
  public final ConstraintLayout dialogWindow;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final NestedScrollView messageContainer;

  @NonNull
  public final MaterialTextView txMessage;

  @NonNull
  public final MaterialTextView txtTitleUpper;

  public ControllerOfferWebviewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull View dialogBackground,
      @NonNull AppCompatImageView dialogClose, @NonNull ConstraintLayout dialogWindow,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
      @NonNull NestedScrollView messageContainer, @NonNull MaterialTextView txMessage,
      @NonNull MaterialTextView txtTitleUpper) {
    this.rootView = rootView;
    this.content = content;
    this.dialogBackground = dialogBackground;
    this.dialogClose = dialogClose;
    this.dialogWindow = dialogWindow;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.messageContainer = messageContainer;
    this.txMessage = txMessage;
    this.txtTitleUpper = txtTitleUpper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerOfferWebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is fully qualified because R here refers to the Cordova class; attach false
    // keeps root as the new layout, and an attach request needs a non-null parent.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.controller__offer_webview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerOfferWebviewDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Only this id is read from the imported Cordova R; all other ids in this method are fully
      // qualified app ids.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.dialog_background;
      View dialogBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBackground == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.dialogClose;
      AppCompatImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      // dialogWindow is the root itself; because this cast sits after three lookups, a missing
      // content, background or close view is reported before a root of the wrong type throws
      // ClassCastException.
      ConstraintLayout dialogWindow = (ConstraintLayout) rootView;

      id = it.ixdevex.centodiciannove.R.id.guidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.messageContainer;
      NestedScrollView messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.tx_message;
      MaterialTextView txMessage = ViewBindings.findChildViewById(rootView, id);
      if (txMessage == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.txt_title_upper;
      MaterialTextView txtTitleUpper = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleUpper == null) {
        break missingId;
      }

      return new ControllerOfferWebviewDialogBinding((ConstraintLayout) rootView, content,
          dialogBackground, dialogClose, dialogWindow, guidelineBottom, guidelineTop,
          messageContainer, txMessage, txtTitleUpper);
    }
    // Example: if txt_title_upper is absent, id holds that id and the message ends with a name of
    // the form package:id/txt_title_upper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
