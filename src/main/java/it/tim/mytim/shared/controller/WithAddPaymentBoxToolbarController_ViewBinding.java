package it.tim.mytim.shared.controller;

import android.view.View;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.PaymentMethodView;

import butterknife.internal.Utils;

/**
 * super binds toolbar and llTopContainer first. controller refers to the same object as target and
 * adds paymentMethodView.
 */
public class WithAddPaymentBoxToolbarController_ViewBinding extends ToolbarController_ViewBinding {
    public WithAddPaymentBoxToolbarController controller;

    public WithAddPaymentBoxToolbarController_ViewBinding(WithAddPaymentBoxToolbarController target, View source) {
        super(target, source);
        this.controller = target;

        controller.paymentMethodView = Utils.findRequiredViewAsType(source, R.id.box_payment_method, "field 'paymentMethodView'", PaymentMethodView.class);
    }
}
