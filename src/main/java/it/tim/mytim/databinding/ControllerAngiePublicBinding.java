/*
 * Binds a screen layout made of a ConstraintLayout root, an app bar header, a toolbar and a
 * WebView. inflate builds the layout from its resource and passes the root to bind. bind finds the
 * header, toolbar and WebView by id in that order and throws naming the first one missing.
 * Otherwise it returns a binding holding all three plus the root.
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

public final class ControllerAngiePublicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only a reference to the WebView is held here; nothing in this type loads content into it or
   * changes its settings.
   */
  @NonNull
  public final WebView webViewContainer;

  public ControllerAngiePublicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout header, @NonNull MaterialToolbar toolbar,
      @NonNull WebView webViewContainer) {
    this.rootView = rootView;
    this.header = header;
    this.toolbar = toolbar;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerAngiePublicBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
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

      // The root cast is the last step, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all three lookups succeed.
      return new ControllerAngiePublicBinding((ConstraintLayout) rootView, header, toolbar,
          webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ControllerAngiePublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only supplies layout params. With
    // attachToParent true, the root is added explicitly and parent must not be null.
    View root = inflater.inflate(R.layout.controller__angie_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
