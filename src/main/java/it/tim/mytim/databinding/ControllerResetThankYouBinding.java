/*
 * Gives typed access to the root and six child views of the controller__reset_thank_you layout.
 * inflate builds the layout and hands it to bind. bind looks up each id in a fixed order, throws
 * at the first missing one with its resource name, and otherwise builds a binding whose fields are
 * set once.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ControllerResetThankYouBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * content is a FrameLayout here, whereas the other reset bindings expect a NestedScrollView
   * under the same content id.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView title;

  /**
   * Fields take the views stored under the resetTYP ids without that prefix: button, icon and
   * toolbar.
   */
  public ControllerResetThankYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull AppBarLayout header, @NonNull MaterialButton resetTYPBtn,
      @NonNull AppCompatImageView resetTYPIcon, @NonNull MaterialToolbar resetTYPToolbar,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.button = resetTYPBtn;
    this.content = content;
    this.header = header;
    this.icon = resetTYPIcon;
    this.toolbar = resetTYPToolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerResetThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters, and attaching
    // happens through addView below.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.controller__reset_thank_you, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerResetThankYouBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetTYPBtn;
      MaterialButton resetTYPBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetTYPBtn == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetTYPIcon;
      AppCompatImageView resetTYPIcon = ViewBindings.findChildViewById(rootView, id);
      if (resetTYPIcon == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.resetTYPToolbar;
      MaterialToolbar resetTYPToolbar = ViewBindings.findChildViewById(rootView, id);
      if (resetTYPToolbar == null) {
        break missingId;
      }

      // Both content and title are looked up with the imported R class; the other ids use the
      // application R class.
      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ControllerResetThankYouBinding((ConstraintLayout) rootView, content, header,
          resetTYPBtn, resetTYPIcon, resetTYPToolbar, title);
    }
    // For example, if only title is missing, the five earlier lookups pass, id still holds the
    // title id, and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
