/*
 * Binds an info message screen: a ConstraintLayout root holding an inner main container, a top
 * image, a title row, a scrolling message area, a footer, two buttons and four text views. inflate
 * builds the layout and passes the root to bind. bind finds all eleven children by ID and returns
 * a binding only when every one exists; otherwise it throws, naming the first missing ID. None of
 * the children is the root itself, so the root is cast only to fill rootView.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerInfoMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCenter;

  @NonNull
  public final MaterialButton btnEnter;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final AppCompatImageView imageViewTop;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * Typed here as a ScrollView, while ControllerInfoDialogActionBinding types the same
   * messageContainer id as a LinearLayout. Code that handles this id across both screens must not
   * assume one type.
   */
  @NonNull
  public final ScrollView messageContainer;

  @NonNull
  public final MaterialTextView textFooter;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final MaterialTextView txtAction;

  @NonNull
  public final MaterialTextView txtMessage;

  @NonNull
  public final MaterialTextView txtTitle;

  /**
   * Stores each argument as given. Only bind checks that the views exist in one tree, so direct
   * construction bypasses that check.
   */
  public ControllerInfoMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCenter, @NonNull MaterialButton btnEnter,
      @NonNull LinearLayout footer, @NonNull AppCompatImageView imageViewTop,
      @NonNull ConstraintLayout mainContainer, @NonNull ScrollView messageContainer,
      @NonNull MaterialTextView textFooter, @NonNull LinearLayout titleContainer,
      @NonNull MaterialTextView txtAction, @NonNull MaterialTextView txtMessage,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnCenter = btnCenter;
    this.btnEnter = btnEnter;
    this.footer = footer;
    this.imageViewTop = imageViewTop;
    this.mainContainer = mainContainer;
    this.messageContainer = messageContainer;
    this.textFooter = textFooter;
    this.titleContainer = titleContainer;
    this.txtAction = txtAction;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerInfoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so parent contributes only layout params. A true
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.controller__info_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerInfoMessageBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out to the error below.
    int id;
    // Lookups go from btn_center to txt_title in field order. If btn_enter and txt_title are both
    // missing, the exception names btn_enter, since the block is left at the first failure and id
    // still holds it.
    missingId: {
      id = R.id.btn_center;
      MaterialButton btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      MaterialButton btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.image_view_top;
      AppCompatImageView imageViewTop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTop == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      // findChildViewById's result is cast to the variable's type. A view with this id that is not
      // a ScrollView therefore throws ClassCastException here, not the missing-view error.
      ScrollView messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.text_footer;
      MaterialTextView textFooter = ViewBindings.findChildViewById(rootView, id);
      if (textFooter == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.txt_action;
      MaterialTextView txtAction = ViewBindings.findChildViewById(rootView, id);
      if (txtAction == null) {
        break missingId;
      }

      id = R.id.txt_message;
      MaterialTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type fails with ClassCastException.
      return new ControllerInfoMessageBinding((ConstraintLayout) rootView, btnCenter, btnEnter,
          footer, imageViewTop, mainContainer, messageContainer, textFooter, titleContainer,
          txtAction, txtMessage, txtTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
