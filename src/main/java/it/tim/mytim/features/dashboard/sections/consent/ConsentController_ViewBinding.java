/*
 * Binds the consent screen's views. After the parent class has bound the toolbar, each view is
 * found by its layout ID, checked against the expected type and stored in the matching public
 * field of the controller.
 */
package it.tim.mytim.features.dashboard.sections.consent;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class ConsentController_ViewBinding extends ToolbarController_ViewBinding {
  public ConsentController target;


  public ConsentController_ViewBinding(ConsentController target, View source) {
    // The parent binding runs first, so the toolbar views are bound before this screen's own
    // views.
    super(target, source);

    this.target = target;

    target.txtDescription = ViewBinder.findViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.btnAccept = ViewBinder.findViewAsType(source, R.id.btn_confirm, "field 'btnAccept'", TimButton.class);
    target.root = ViewBinder.findViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.txtTitle = ViewBinder.findViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnDenied = ViewBinder.findViewAsType(source, R.id.btn_denied, "field 'btnDenied'", TimButton.class);
  }

}
