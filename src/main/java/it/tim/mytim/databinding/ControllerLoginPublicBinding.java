/*
 * Binds the controller__login_public layout, whose root is a LinearLayout. Its seven required
 * children are a LinearLayout login group, a ConstraintLayout named toolbar, two image views, a
 * text view, a Space and a WebView. bind finds all seven beneath the root in order and returns
 * them together, or throws a NullPointerException naming the first missing id. inflate builds the
 * tree and delegates to bind.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerLoginPublicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout loginGroup;

  @NonNull
  public final MaterialTextView prospectLogin;

  @NonNull
  public final AppCompatImageView prospectLoginLogo;

  @NonNull
  public final AppCompatImageView prospectLogo;

  /**
   * A Space takes up layout room without drawing, yet bind still requires it, so a tree without it
   * fails to bind.
   */
  @NonNull
  public final Space spacer;

  /**
   * toolbar is a plain ConstraintLayout, not a toolbar widget, so it has no menu or navigation API
   * of its own.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final WebView webView;

  public ControllerLoginPublicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loginGroup, @NonNull MaterialTextView prospectLogin,
      @NonNull AppCompatImageView prospectLoginLogo, @NonNull AppCompatImageView prospectLogo,
      @NonNull Space spacer, @NonNull ConstraintLayout toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loginGroup = loginGroup;
    this.prospectLogin = prospectLogin;
    this.prospectLoginLogo = prospectLoginLogo;
    this.prospectLogo = prospectLogo;
    this.spacer = spacer;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerLoginPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view as the LinearLayout root that bind casts;
    // attaching happens afterwards, by hand.
    View root = inflater.inflate(R.layout.controller__login_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerLoginPublicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order decides only which id is reported. With both prospectLogo and webViewContainer
    // missing, the break happens at prospectLogo and only that name appears in the exception.
    missingId: {
      id = R.id.loginGroup;
      LinearLayout loginGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginGroup == null) {
        break missingId;
      }

      id = R.id.prospectLogin;
      MaterialTextView prospectLogin = ViewBindings.findChildViewById(rootView, id);
      if (prospectLogin == null) {
        break missingId;
      }

      id = R.id.prospectLoginLogo;
      AppCompatImageView prospectLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (prospectLoginLogo == null) {
        break missingId;
      }

      id = R.id.prospectLogo;
      AppCompatImageView prospectLogo = ViewBindings.findChildViewById(rootView, id);
      if (prospectLogo == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      // Bound from R.id.webViewContainer, the same id ControllerLoginBinding uses, so both fields
      // are WebView instances despite the container name.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ControllerLoginPublicBinding((LinearLayout) rootView, loginGroup, prospectLogin,
          prospectLoginLogo, prospectLogo, spacer, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
