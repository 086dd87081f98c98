/*
 * Wires the same five view IDs as the consent dialog binding into the public fields of
 * CustomConsentDialogController, and clears them again on unbind.
 */
package it.tim.mytim.features.dashboard.sections.customConsentDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class CustomConsentDialogController_ViewBinding implements Unbinder {
  public CustomConsentDialogController target;


  /**
   * Each field is looked up by ID and checked against the expected view type; the quoted text
   * names the field being filled.
   */
  public CustomConsentDialogController_ViewBinding(CustomConsentDialogController target,
                                                   View source) {
    this.target = target;

    target.acceptBtn = ViewBinder.findViewAsType(source, R.id.accept_btn, "field 'acceptBtn'", TimButton.class);
    target.refuseBtn = ViewBinder.findViewAsType(source, R.id.refuse_btn, "field 'refuseBtn'", TimButton.class);
    target.closeBtn = ViewBinder.findViewAsType(source, R.id.img_close, "field 'closeBtn'", ImageView.class);
    target.title = ViewBinder.findViewAsType(source, R.id.title_dialog, "field 'title'", TextView.class);
    target.body = ViewBinder.findViewAsType(source, R.id.body_dialog, "field 'body'", TextView.class);
  }


  /**
   * Works only once. The stored target is cleared first, so a repeated call hits the null check
   * and throws IllegalStateException instead of touching the controller again.
   */
  public void unbind() {
    CustomConsentDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acceptBtn = null;
    target.refuseBtn = null;
    target.closeBtn = null;
    target.title = null;
    target.body = null;

  }
}
