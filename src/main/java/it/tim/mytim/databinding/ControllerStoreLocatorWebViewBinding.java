/*
 * Maps the store locator layout's header, toolbar and WebView to typed fields. inflate builds the
 * tree from the layout resource and optionally adds it to the parent before bind runs the lookups.
 * bind searches for the three children in order and stops at the first missing one, throwing with
 * its id. Otherwise it wraps all three with the ConstraintLayout root.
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

public final class ControllerStoreLocatorWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final MaterialToolbar storeToolbar;

  @NonNull
  public final WebView webview;

  /**
   * Keeps the references without checks; instances built through bind always receive non-null
   * views.
   */
  public ControllerStoreLocatorWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout header, @NonNull MaterialToolbar storeToolbar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.header = header;
    this.storeToolbar = storeToolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerStoreLocatorWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so the code after this block can report which lookup
    // broke out.
    missingId: {
      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.storeToolbar;
      MaterialToolbar storeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (storeToolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Runs only after header, storeToolbar and webview were all found. The root must be a
      // ConstraintLayout for the cast to succeed.
      return new ControllerStoreLocatorWebViewBinding((ConstraintLayout) rootView, header,
          storeToolbar, webview);
    }
    // For example, if webview is absent, id holds R.id.webview and getResourceName supplies its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ControllerStoreLocatorWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false yields layout params from parent without adding the view. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.controller__store_locator_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
