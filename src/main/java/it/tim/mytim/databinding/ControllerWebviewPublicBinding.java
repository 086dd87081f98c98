/*
 * Gives typed access to the three required views of the controller__webview_public layout. inflate
 * builds the tree and passes it to bind, which finds the header, the toolbar and the WebView by
 * id, or throws naming the first one that is absent.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.ixdevex.centodiciannove.R;

public final class ControllerWebviewPublicBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppBarLayout header;

  public final MaterialToolbar toolbar;

  public final WebView webViewContainer;

  public ControllerWebviewPublicBinding(ConstraintLayout rootView,
      AppBarLayout header, MaterialToolbar toolbar,
      WebView webViewContainer) {
    this.rootView = rootView;
    this.header = header;
    this.toolbar = toolbar;
    this.webViewContainer = webViewContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent without attaching, so the root gets layout params from parent, then
   * adds it by hand only when attachToParent is true; parent must then be non-null.
   */
  public static ControllerWebviewPublicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__webview_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first and breaks out on null, so the exception below names exactly the
   * view that failed. The root must be a ConstraintLayout or the cast at the return fails.
   */
  public static ControllerWebviewPublicBinding bind(View rootView) {
    int id;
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

      id = R.id.webViewContainer;
      WebView webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new ControllerWebviewPublicBinding((ConstraintLayout) rootView, header, toolbar,
          webViewContainer);
    }
    // Example: when the WebView is absent, the message ends with id/webViewContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
