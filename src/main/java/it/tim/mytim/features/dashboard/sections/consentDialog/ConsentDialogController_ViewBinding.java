/*
 * Connects the consent dialog's five views to the controller's public fields by layout ID and
 * expected type, and reverses this in unbind so the controller no longer references those views.
 */
package it.tim.mytim.features.dashboard.sections.consentDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class ConsentDialogController_ViewBinding implements Unbinder {
  public ConsentDialogController target;


  public ConsentDialogController_ViewBinding(ConsentDialogController target, View source) {
    this.target = target;

    target.acceptBtn = ViewBinder.findViewAsType(source, R.id.accept_btn, "field 'acceptBtn'", TimButton.class);
    target.refuseBtn = ViewBinder.findViewAsType(source, R.id.refuse_btn, "field 'refuseBtn'", TimButton.class);
    target.closeBtn = ViewBinder.findViewAsType(source, R.id.img_close, "field 'closeBtn'", ImageView.class);
    target.title = ViewBinder.findViewAsType(source, R.id.title_dialog, "field 'title'", TextView.class);
    target.body = ViewBinder.findViewAsType(source, R.id.body_dialog, "field 'body'", TextView.class);
  }


  /**
   * A second call throws, because the target was already cleared. The target is nulled before the
   * fields, so after the first call this binding holds no controller and the controller holds none
   * of the five views.
   */
  public void unbind() {
    ConsentDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acceptBtn = null;
    target.refuseBtn = null;
    target.closeBtn = null;
    target.title = null;
    target.body = null;

  }
}
