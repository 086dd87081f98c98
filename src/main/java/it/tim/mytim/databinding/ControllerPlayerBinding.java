/*
 * Binds a ConstraintLayout screen holding a header, a close image, a link row made of a container,
 * icon and title, and a media3 PlayerControlView. inflate builds the tree from its layout and
 * passes the root to bind, which looks up each child by ID and throws a NullPointerException
 * naming the first one absent. mainContainer is not looked up, because it is the root itself, so
 * mainContainer and rootView refer to the same view.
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
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final LinearLayout linkContainer;

  @NonNull
  public final AppCompatImageView linkIcon;

  @NonNull
  public final MaterialTextView linkTitle;

  /**
   * Same object as rootView; bind assigns it from the root because the child search never matches
   * the root view.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * This class only holds the control view; connecting a player to it is left to callers.
   */
  @NonNull
  public final PlayerControlView player;

  public ControllerPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull ConstraintLayout header,
      @NonNull LinearLayout linkContainer, @NonNull AppCompatImageView linkIcon,
      @NonNull MaterialTextView linkTitle, @NonNull ConstraintLayout mainContainer,
      @NonNull PlayerControlView player) {
    this.rootView = rootView;
    this.close = close;
    this.header = header;
    this.linkContainer = linkContainer;
    this.linkIcon = linkIcon;
    this.linkTitle = linkTitle;
    this.mainContainer = mainContainer;
    this.player = player;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching depends on attachToParent, and true
    // combined with a null parent throws on addView.
    View root = inflater.inflate(R.layout.controller__player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerPlayerBinding bind(@NonNull View rootView) {
    // Look up every required child; on the first missing one, break out with its ID.
    int id;
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.linkContainer;
      LinearLayout linkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      id = R.id.linkIcon;
      AppCompatImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.linkTitle;
      MaterialTextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      // No ID lookup and no break here: if the root is not a ConstraintLayout, this cast throws
      // ClassCastException before player is even checked.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.player;
      PlayerControlView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      return new ControllerPlayerBinding((ConstraintLayout) rootView, close, header, linkContainer,
          linkIcon, linkTitle, mainContainer, player);
    }
    // Reached only through a break, with id set to the last ID tried: for example R.id.player when
    // every earlier child was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
