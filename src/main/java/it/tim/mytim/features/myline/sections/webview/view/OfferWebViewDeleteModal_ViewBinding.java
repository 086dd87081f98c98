/*
 * Binds six views of the delete modal's layout into the modal's public fields, and clears them
 * again on unbind. The constructor looks up each id in the source view through ViewBinder and
 * passes a label naming the field. No click listeners are attached here. unbind drops the target
 * before clearing anything, so a second call finds it null and throws.
 */
package it.tim.mytim.features.myline.sections.webview.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferWebViewDeleteModal_ViewBinding implements Unbinder {
  public OfferWebViewDeleteModal target;

  public OfferWebViewDeleteModal_ViewBinding(OfferWebViewDeleteModal target, View source) {
    this.target = target;

    // Uses the untyped lookup, so viewShadow gets a plain View and no cast is made.
    target.viewShadow = ViewBinder.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
    target.imgClose = ViewBinder.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.txtDelete = ViewBinder.findRequiredViewAsType(source, R.id.txt_delete, "field 'txtDelete'", TextView.class);
    target.layDelete = ViewBinder.findRequiredViewAsType(source, R.id.lay_delete, "field 'layDelete'", LinearLayout.class);
    target.layPopup = ViewBinder.findRequiredViewAsType(source, R.id.lay_popup, "field 'layPopup'", LinearLayout.class);
    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OfferWebViewDeleteModal target = this.target;
    // The null target marks an unbind that has already run, so repeating it is an error rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewShadow = null;
    target.imgClose = null;
    target.txtDelete = null;
    target.layDelete = null;
    target.layPopup = null;
    target.root = null;
  }
}
