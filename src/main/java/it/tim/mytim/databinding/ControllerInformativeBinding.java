/*
 * Binds an informative screen: a ConstraintLayout root holding a linear main container, a top
 * image, title and message text, a footer with its own text, a button, and the text view held in
 * btnEnter. inflate builds the layout and passes the root to bind. bind looks up all eight
 * children by ID and returns a binding only when each one is found. Otherwise bind throws, naming
 * the first missing ID.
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

public final class ControllerInformativeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCenter;

  /**
   * Typed as MaterialTextView rather than a button type, so the view with this id must be a
   * MaterialTextView or a subclass for bind to succeed.
   */
  @NonNull
  public final MaterialTextView btnEnter;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final AppCompatImageView imageViewTop;

  /**
   * Here mainContainer is a LinearLayout, while ControllerInfoMessageBinding types the same id as
   * a ConstraintLayout, so shared code cannot treat the two alike.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final MaterialTextView textFooter;

  @NonNull
  public final MaterialTextView txtMessage;

  @NonNull
  public final MaterialTextView txtTitle;

  public ControllerInformativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCenter, @NonNull MaterialTextView btnEnter,
      @NonNull LinearLayout footer, @NonNull AppCompatImageView imageViewTop,
      @NonNull LinearLayout mainContainer, @NonNull MaterialTextView textFooter,
      @NonNull MaterialTextView txtMessage, @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnCenter = btnCenter;
    this.btnEnter = btnEnter;
    this.footer = footer;
    this.imageViewTop = imageViewTop;
    this.mainContainer = mainContainer;
    this.textFooter = textFooter;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerInformativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only supplies layout params. If attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.controller__informative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerInformativeBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out to the error below.
    int id;
    // Lookups run from btn_center to txt_title. For example, with footer and txt_message both
    // absent, the message names footer, the first failure in this order.
    missingId: {
      id = R.id.btn_center;
      MaterialButton btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      // The unchecked cast to the variable's type means a non-MaterialTextView with this id throws
      // ClassCastException here instead of the missing-view error.
      MaterialTextView btnEnter = ViewBindings.findChildViewById(rootView, id);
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
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.text_footer;
      MaterialTextView textFooter = ViewBindings.findChildViewById(rootView, id);
      if (textFooter == null) {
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

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new ControllerInformativeBinding((ConstraintLayout) rootView, btnCenter, btnEnter,
          footer, imageViewTop, mainContainer, textFooter, txtMessage, txtTitle);
    }
    // The id left from the failed lookup is expanded into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
