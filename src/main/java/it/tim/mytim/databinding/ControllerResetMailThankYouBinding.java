/*
 * Gives typed access to the views of the controller__reset_mail_thank_you layout: an app bar
 * header, a toolbar, a content area with icon and message, and a button container holding two
 * buttons. Callers either use inflate, which builds the tree and forwards it to bind, or call bind
 * directly on a tree they already have. bind requires all eight children, searched in a fixed
 * order. It throws a NullPointerException naming the first id it cannot find.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerResetMailThankYouBinding implements ViewBinding {
  /**
   * Layout root and the value getRoot returns, set by a cast in bind and not searched for.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final LinearLayout resetTYPButtons;

  @NonNull
  public final ConstraintLayout resetTYPContent;

  @NonNull
  public final MaterialButton resetTYPEmailBtn;

  @NonNull
  public final MaterialButton resetTYPEnterBtn;

  @NonNull
  public final AppCompatImageView resetTYPIcon;

  @NonNull
  public final MaterialTextView resetTYPMessage;

  @NonNull
  public final MaterialToolbar resetTYPToolbar;

  public ControllerResetMailThankYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout header, @NonNull LinearLayout resetTYPButtons,
      @NonNull ConstraintLayout resetTYPContent, @NonNull MaterialButton resetTYPEmailBtn,
      @NonNull MaterialButton resetTYPEnterBtn, @NonNull AppCompatImageView resetTYPIcon,
      @NonNull MaterialTextView resetTYPMessage, @NonNull MaterialToolbar resetTYPToolbar) {
    this.rootView = rootView;
    this.header = header;
    this.resetTYPButtons = resetTYPButtons;
    this.resetTYPContent = resetTYPContent;
    this.resetTYPEmailBtn = resetTYPEmailBtn;
    this.resetTYPEnterBtn = resetTYPEnterBtn;
    this.resetTYPIcon = resetTYPIcon;
    this.resetTYPMessage = resetTYPMessage;
    this.resetTYPToolbar = resetTYPToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerResetMailThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the new root rather than parent and does not attach it. The
    // addView below attaches it instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.controller__reset_mail_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerResetMailThankYouBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the block exits with id set to the missing
    // view's id. For instance, a layout lacking resetTYPIcon breaks with id equal to
    // R.id.resetTYPIcon after five lookups succeeded.
    missingId: {
      id = R.id.header;
      // Searches below rootView and yields null when the id is absent. A view of a different class
      // under this id throws ClassCastException at the assignment.
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.resetTYPButtons;
      LinearLayout resetTYPButtons = ViewBindings.findChildViewById(rootView, id);
      if (resetTYPButtons == null) {
        break missingId;
      }

      id = R.id.resetTYPContent;
      ConstraintLayout resetTYPContent = ViewBindings.findChildViewById(rootView, id);
      if (resetTYPContent == null) {
        break missingId;
      }

      id = R.id.resetTYPEmailBtn;
      MaterialButton resetTYPEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetTYPEmailBtn == null) {
        break missingId;
      }

      id = R.id.resetTYPEnterBtn;
      MaterialButton resetTYPEnterBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetTYPEnterBtn == null) {
        break missingId;
      }

      id = R.id.resetTYPIcon;
      AppCompatImageView resetTYPIcon = ViewBindings.findChildViewById(rootView, id);
      if (resetTYPIcon == null) {
        break missingId;
      }

      id = R.id.resetTYPMessage;
      MaterialTextView resetTYPMessage = ViewBindings.findChildViewById(rootView, id);
      if (resetTYPMessage == null) {
        break missingId;
      }

      id = R.id.resetTYPToolbar;
      MaterialToolbar resetTYPToolbar = ViewBindings.findChildViewById(rootView, id);
      if (resetTYPToolbar == null) {
        break missingId;
      }

      // All eight references are non-null at this point, matching the @NonNull fields, and the
      // root is cast to ConstraintLayout.
      return new ControllerResetMailThankYouBinding((ConstraintLayout) rootView, header,
          resetTYPButtons, resetTYPContent, resetTYPEmailBtn, resetTYPEnterBtn, resetTYPIcon,
          resetTYPMessage, resetTYPToolbar);
    }
    // Turns the int id into its resource name for the message. getResourceName throws its own
    // exception if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
