/*
 * Finds the second-step screen's number box, center text, edit and disable buttons, and root
 * layout in the inflated view. It stores them in the controller's fields after the superclass
 * binding has run.
 */
package it.tim.mytim.features.topupsim.sections.auto.secondstep;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.RightIconView;
import it.tim.mytim.shared.controller.WithAddPaymentBoxController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class TopUpSimAutoSecondStepController_ViewBinding extends WithAddPaymentBoxController_ViewBinding {

    private TopUpSimAutoSecondStepController target;

    /**
     * Each lookup fails if its id is absent from the view or names a view of another type, and the
     * error carries the quoted field name. All five ids must keep their types in the layout that
     * onCreateView inflates.
     */
    public TopUpSimAutoSecondStepController_ViewBinding(final TopUpSimAutoSecondStepController target, View source) {
        super(target, source);
        this.target = target;

        target.boxNumber = Utils.findRequiredViewAsType(source, R.id.box_number,
            "field 'boxNumber'", RightIconView.class);
        target.txtCenter = Utils.findRequiredViewAsType(source, R.id.txt_center,
            "field 'txtCenter'", TextView.class);
        target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit,
            "field 'btnEdit'", TimButton.class);
        target.btnDisable = Utils.findRequiredViewAsType(source, R.id.btn_disable,
            "field 'btnDisable'", TimButton.class);
        // root is the layout that setRootFaded changes, so binding a different view here would
        // change what fades.
        target.root = Utils.findRequiredViewAsType(source, R.id.root,
            "field 'root'", RelativeLayout.class);
    }
}
