/*
 * Binds a layout made of an app bar, a toolbar and a WebView, rooted at a ConstraintLayout.
 * inflate creates the layout and passes its root to bind. bind finds the three children by ID in
 * order and throws naming the first missing one. The WebView is handed over as found; no settings,
 * client or URL are applied here, so callers configure and load it themselves.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.ixdevex.centodiciannove.R;

public final class ControllerTimPartyWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webview;

  public ControllerTimPartyWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout header, @NonNull MaterialToolbar toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.header = header;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerTimPartyWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches only when requested, so a null parent is
    // fine only with attachToParent false.
    View root = inflater.inflate(R.layout.controller__tim_party_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerTimPartyWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that the exception below reports the first view whose lookup
    // returned null.
    missingId: {
      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the root cast requires a ConstraintLayout at the
      // top of the layout.
      return new ControllerTimPartyWebViewBinding((ConstraintLayout) rootView, header, toolbar,
          webview);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
