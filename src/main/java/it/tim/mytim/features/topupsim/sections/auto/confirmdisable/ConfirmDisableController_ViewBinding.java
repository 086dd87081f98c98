/*
 * Binds ConfirmDisableController's views after the superclass binds the toolbar ones. Each field
 * is found by id in the inflated view and cast, and findRequiredViewAsType fails, naming the
 * quoted field, if the view is missing or of another type.
 */
package it.tim.mytim.features.topupsim.sections.auto.confirmdisable;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class ConfirmDisableController_ViewBinding extends ToolbarController_ViewBinding {
    private ConfirmDisableController target;

    public ConfirmDisableController_ViewBinding(ConfirmDisableController target, View source) {
        super(target, source);
        this.target = target;
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        target.txtCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'txtCenter'", TextView.class);
    }
}
