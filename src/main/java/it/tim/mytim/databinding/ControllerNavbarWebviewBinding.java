/*
 * Binds the navbar web view layout, which holds an app bar header, a toolbar, a WebView and a
 * media3 PlayerControlView, to typed final fields. inflate builds
 * R.layout.controller__navbar_webview and calls bind; bind checks header, player, webView and
 * webViewToolbar in that order and throws naming the first one it cannot find.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.ixdevex.centodiciannove.R;

public final class ControllerNavbarWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  /**
   * A media3 player control view; like the other fields it must exist in the layout or bind
   * throws.
   */
  @NonNull
  public final PlayerControlView player;

  @NonNull
  public final WebView webView;

  @NonNull
  public final MaterialToolbar webViewToolbar;

  public ControllerNavbarWebviewBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppBarLayout header, @NonNull final PlayerControlView player,
      @NonNull final WebView webView, @NonNull final MaterialToolbar webViewToolbar) {
    this.rootView = rootView;
    this.header = header;
    this.player = player;
    this.webView = webView;
    this.webViewToolbar = webViewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerNavbarWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind needs; parent
    // only lends layout parameters here.
    View root = inflater.inflate(R.layout.controller__navbar_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerNavbarWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing view; with
    // player absent, id is R.id.player and webView is never searched.
    missingId: {
      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.player;
      PlayerControlView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webViewToolbar;
      MaterialToolbar webViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed; a root of
      // another type throws ClassCastException here.
      return new ControllerNavbarWebviewBinding((ConstraintLayout) rootView, header, player,
          webView, webViewToolbar);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
