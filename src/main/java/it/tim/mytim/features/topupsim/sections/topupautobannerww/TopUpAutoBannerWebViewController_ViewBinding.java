/*
 * Binds the four views of the auto top-up banner web screen into its controller and clears them
 * again on unbind. The constructor fills the webview, close button, container and root fields from
 * the source view. unbind drops the stored target first, then nulls each field.
 */
package it.tim.mytim.features.topupsim.sections.topupautobannerww;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopUpAutoBannerWebViewController_ViewBinding implements Unbinder {
  public TopUpAutoBannerWebViewController target;

  public TopUpAutoBannerWebViewController_ViewBinding(TopUpAutoBannerWebViewController target,
      View source) {
    this.target = target;

    target.webview = ViewBinder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.closeBtn = ViewBinder.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    // The container id comes from the tab layout library's R class rather than the app's, so the
    // layout must use that id.
    target.container = ViewBinder.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TopUpAutoBannerWebViewController target = this.target;
    // Unlike the thank-you binding, a second unbind call throws IllegalStateException instead of
    // returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.closeBtn = null;
    target.container = null;
    target.root = null;
  }
}
