/*
 * Binds the web-view modal's title, message, window and close icon into its fields. The close icon
 * and the dialog background both route clicks to the modal's dismissDialog. The clickable views
 * are kept in this binding, not only in the target, so unbind can detach their listeners. The
 * background is never stored on the target at all.
 */
package it.tim.mytim.features.myline.sections.webview.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import binding.ClickHandler;
import it.tim.mytim.shared.binding.ViewBinder;

public class OfferWebViewModal_ViewBinding implements Unbinder {
  public OfferWebViewModal target;

  /**
   * Held so unbind can remove the click listener after the target's own imgClose field is cleared.
   */
  public View imgCloseView;

  /**
   * The binding's only reference to the background view, which exists only to close the dialog on
   * tap.
   */
  public View dialogBackgroundView;

  public OfferWebViewModal_ViewBinding(final OfferWebViewModal target, View source) {
    this.target = target;

    target.txtTitleUpper = ViewBinder.findRequiredViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
    target.txMessage = ViewBinder.findRequiredViewAsType(source, R.id.tx_message, "field 'txMessage'", TextView.class);
    target.dialogWindow = ViewBinder.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", RelativeLayout.class);
    View view;
    // A single lookup serves both the typed field and the click handler, so the same view object
    // gets the cast and the listener.
    view = ViewBinder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'dismissDialog'");
    target.imgClose = ViewBinder.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new ClickHandler() {
      @Override
      public void doClick(View setOnClickListener) {
        target.dismissDialog();
      }
    });
    // A tap on the backdrop outside the window also dismisses, just as the close icon does.
    view = ViewBinder.findRequiredView(source, R.id.dialog_background, "method 'dismissDialog'");
    dialogBackgroundView = view;
    view.setOnClickListener(new ClickHandler() {
      @Override
      public void doClick(View setOnClickListener) {
        target.dismissDialog();
      }
    });
  }

  @Override
  public void unbind() {
    OfferWebViewModal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitleUpper = null;
    target.txMessage = null;
    target.dialogWindow = null;
    target.imgClose = null;

    // Listeners are nulled so the views no longer hold the handlers, which capture the modal.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    dialogBackgroundView.setOnClickListener(null);
    dialogBackgroundView = null;
  }
}
