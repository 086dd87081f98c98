/*
 * Binds the login screen's WebView into its controller and clears it on unbind.
 */
package it.tim.mytim.features.prelogin.sections.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class LoginController_ViewBinding implements Unbinder {
  public LoginController target;

  public LoginController_ViewBinding(LoginController target, View source) {
    this.target = target;

    // This is the only binding in these files that uses the optional lookup. Code that reads
    // webView should not count on it being present in every layout.
    target.webView = ViewBinder.findOptionalViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    LoginController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
