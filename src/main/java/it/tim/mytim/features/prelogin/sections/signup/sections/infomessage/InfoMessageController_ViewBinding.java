/*
 * Binds six view fields of InfoMessageController from a layout and can clear them again. It has no
 * toolbar base, so it implements Unbinder itself. The constructor assigns each field by resource
 * id, and unbind nulls all of them once.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.infomessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class InfoMessageController_ViewBinding implements Unbinder {
  public InfoMessageController target;

  public InfoMessageController_ViewBinding(InfoMessageController target, View source) {
    this.target = target;

    target.imageViewTop = ViewBinder.findRequiredViewAsType(source, R.id.image_view_top, "field 'imageViewTop'", ImageView.class);
    target.btnEnter = ViewBinder.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", TimButton.class);
    target.txtTitle = ViewBinder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtMessage = ViewBinder.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.txtAction = ViewBinder.findRequiredViewAsType(source, R.id.txt_action, "field 'txtAction'", TextView.class);
    target.btnCenter = ViewBinder.findRequiredViewAsType(source, R.id.btn_center, "field 'btnCenter'", TimButton.class);
  }

  @Override
  public void unbind() {
    InfoMessageController target = this.target;
    // A second unbind call finds target already null and throws IllegalStateException, so each
    // binding can be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the controller while the
    // fields below are being cleared.
    this.target = null;

    target.imageViewTop = null;
    target.btnEnter = null;
    target.txtTitle = null;
    target.txtMessage = null;
    target.txtAction = null;
    target.btnCenter = null;
  }
}
