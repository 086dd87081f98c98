/*
 * Gives typed access to the views of the controller__touch_id layout. inflate builds the view tree
 * and passes it to bind; a caller that already has a tree calls bind directly. bind looks up nine
 * required children by id, in field order, and builds the instance only when every one is found;
 * otherwise it throws and names the first absent id. The fields are final and set once, so the
 * instance only carries references.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerTouchIdBinding implements ViewBinding {
  /**
   * Root of the tree and the value getRoot returns; bind fills it by casting the view it receives,
   * so that view must be a ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  public final AppBarLayout header;

  public final NestedScrollView touchIdContent;

  public final MaterialButton touchIdEnableBtn;

  public final MaterialTextView touchIdMessage;

  public final LinearLayout touchIdMessages;

  public final MaterialTextView touchIdTitle;

  public final MaterialToolbar touchIdToolbar;

  public final AppCompatImageView touchIdToolbarIcon;

  public final MaterialTextView touchIdToolbarSkip;

  /**
   * Stores each reference as given, with no null checks; bind calls it only after every lookup has
   * returned a view.
   */
  public ControllerTouchIdBinding(ConstraintLayout rootView, AppBarLayout header,
      NestedScrollView touchIdContent, MaterialButton touchIdEnableBtn,
      MaterialTextView touchIdMessage, LinearLayout touchIdMessages,
      MaterialTextView touchIdTitle, MaterialToolbar touchIdToolbar,
      AppCompatImageView touchIdToolbarIcon,
      MaterialTextView touchIdToolbarSkip) {
    this.rootView = rootView;
    this.header = header;
    this.touchIdContent = touchIdContent;
    this.touchIdEnableBtn = touchIdEnableBtn;
    this.touchIdMessage = touchIdMessage;
    this.touchIdMessages = touchIdMessages;
    this.touchIdTitle = touchIdTitle;
    this.touchIdToolbar = touchIdToolbar;
    this.touchIdToolbarIcon = touchIdToolbarIcon;
    this.touchIdToolbarSkip = touchIdToolbarSkip;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater with attach set to false, so the root still gets layout
   * params from the parent without being attached; it is then added by hand only on request. When
   * attachToParent is true, parent must not be null, because addView is called on it.
   */
  public static ControllerTouchIdBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__touch_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ControllerTouchIdBinding bind(View rootView) {
    // Assigned just before each lookup, so after a failed lookup it still holds the id that was
    // missing.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw
    // below; reaching the return means all nine lookups succeeded.
    missingId: {
      id = R.id.header;
      // The lookup's generic return type is inferred from this variable, so a view with this id
      // but of another class fails with ClassCastException rather than yielding null.
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.touchIdContent;
      NestedScrollView touchIdContent = ViewBindings.findChildViewById(rootView, id);
      if (touchIdContent == null) {
        break missingId;
      }

      id = R.id.touchIdEnableBtn;
      MaterialButton touchIdEnableBtn = ViewBindings.findChildViewById(rootView, id);
      if (touchIdEnableBtn == null) {
        break missingId;
      }

      id = R.id.touchIdMessage;
      MaterialTextView touchIdMessage = ViewBindings.findChildViewById(rootView, id);
      if (touchIdMessage == null) {
        break missingId;
      }

      id = R.id.touchIdMessages;
      LinearLayout touchIdMessages = ViewBindings.findChildViewById(rootView, id);
      if (touchIdMessages == null) {
        break missingId;
      }

      id = R.id.touchIdTitle;
      MaterialTextView touchIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (touchIdTitle == null) {
        break missingId;
      }

      id = R.id.touchIdToolbar;
      MaterialToolbar touchIdToolbar = ViewBindings.findChildViewById(rootView, id);
      if (touchIdToolbar == null) {
        break missingId;
      }

      id = R.id.touchIdToolbarIcon;
      AppCompatImageView touchIdToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (touchIdToolbarIcon == null) {
        break missingId;
      }

      id = R.id.touchIdToolbarSkip;
      MaterialTextView touchIdToolbarSkip = ViewBindings.findChildViewById(rootView, id);
      if (touchIdToolbarSkip == null) {
        break missingId;
      }

      return new ControllerTouchIdBinding((ConstraintLayout) rootView, header, touchIdContent,
          touchIdEnableBtn, touchIdMessage, touchIdMessages, touchIdTitle, touchIdToolbar,
          touchIdToolbarIcon, touchIdToolbarSkip);
    }
    // Example: if touchIdTitle is the first view absent, id still equals R.id.touchIdTitle, and
    // the message ends with id/touchIdTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
