/*
 * Finds the enable screen's number box, center text and activate button in the inflated view and
 * stores them in the controller's fields, after the superclass binding has run.
 */
package it.tim.mytim.features.topupsim.sections.auto.enable;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.RightIconView;
import it.tim.mytim.shared.controller.WithAddPaymentBoxToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class TopUpSimAutoEnableController_ViewBinding extends WithAddPaymentBoxToolbarController_ViewBinding {

    private TopUpSimAutoEnableController target;

    /**
     * findRequiredViewAsType fails when an id is missing from the view or names a view of another
     * type, and it puts the quoted field name in the error. Each of these three ids must keep its
     * type.
     */
    public TopUpSimAutoEnableController_ViewBinding(TopUpSimAutoEnableController target, View source) {
        super(target, source);
        this.target = target;

        target.boxNumber = Utils.findRequiredViewAsType(source, R.id.box_number,
            "field 'boxNumber'", RightIconView.class);
        target.txtCenter = Utils.findRequiredViewAsType(source, R.id.txt_center,
            "field 'txtCenter'", TextView.class);
        target.btnActivate = Utils.findRequiredViewAsType(source, R.id.btn_activate,
            "field 'btnActivate'", TimButton.class);
    }
}
