/*
 * Binds a banner layout rooted at a ConstraintLayout to typed fields for its close button, an
 * inner ConstraintLayout and a WebView. inflate creates the layout and hands it to bind. bind
 * looks up three children by ID and throws naming the first missing one. The container field is
 * not looked up but set to the root, so container and rootView are the same object. mainRoot, by
 * contrast, is found by ID.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ixdevex.centodiciannove.R;

public final class ControllerTopUpAutoBannerWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Found by ID under the root. Unlike container, it has to exist as a view with R.id.mainRoot for
   * binding to succeed.
   */
  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final WebView webview;

  public ControllerTopUpAutoBannerWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout mainRoot, @NonNull WebView webview) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.container = container;
    this.mainRoot = mainRoot;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerTopUpAutoBannerWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and the addView below runs only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.controller__top_up_auto_banner_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerTopUpAutoBannerWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search, so after a break it holds the ID of the view that was not
    // found.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The root view itself is the container
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.mainRoot;
      ConstraintLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root goes in as both rootView and container. The casts require the layout's top-level
      // view to be a ConstraintLayout.
      return new ControllerTopUpAutoBannerWebViewBinding((ConstraintLayout) rootView, closeBtn,
          container, mainRoot, webview);
    }
    // getResourceName maps the failing numeric id to its resource name; for example, a missing
    // WebView yields a message ending in its webview ID name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
