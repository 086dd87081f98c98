/*
 * Binds the payment-method list, confirm button, title, subtitle and info link of a
 * DomiciliationDisabledController, after WithAddPaymentBoxToolbarController_ViewBinding has done
 * the bindings it owns.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.disabled;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.WithAddPaymentBoxToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class DomiciliationDisabledController_ViewBinding extends WithAddPaymentBoxToolbarController_ViewBinding {
    public DomiciliationDisabledController boundController;

    public DomiciliationDisabledController_ViewBinding(DomiciliationDisabledController controller, View inflate) {
        super(controller, inflate);

        this.boundController = controller;

        // The RecyclerView is looked up under methodPaymentRV, and the confirm button under
        // btn_confirm, the same id the confirm screens bind as btnConfirm.
        controller.methodOfPaymentRv = ViewBinder.findRequiredViewAsType(inflate, R.id.methodPaymentRV, "field 'methodOfPaymentRv'", RecyclerView.class);
        controller.confirmBtn = ViewBinder.findRequiredViewAsType(inflate, R.id.btn_confirm, "field 'confirmBtn'", TimButton.class);
        // Title and subtitle use ids specific to this screen, domiciliation_disabled_title and
        // domiciliation_disabled_subtitle, while the info link uses txt_info_link.
        controller.labelTitleTV = ViewBinder.findRequiredViewAsType(inflate, R.id.domiciliation_disabled_title, "field 'labelTitleTV'", TextView.class);
        controller.labelSubTitleTV = ViewBinder.findRequiredViewAsType(inflate, R.id.domiciliation_disabled_subtitle, "field 'labelSubTitleTV'", TextView.class);
        controller.labelInfoLink = ViewBinder.findRequiredViewAsType(inflate, R.id.txt_info_link, "field 'labelInfoLink'", TextView.class);
    }
}
