/*
 * The constructor lookup throws if box_payment_method is missing or is not a PaymentMethodView, so
 * layouts used with WithAddPaymentBoxController need that view. unbind clears the field.
 */
package it.tim.mytim.shared.controller;

import android.view.View;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.PaymentMethodView;

import butterknife.internal.Utils;

/**
 * Fills paymentMethodView from box_payment_method under source.
 */
public class WithAddPaymentBoxController_ViewBinding implements Unbinder {
    public WithAddPaymentBoxController target;

    public WithAddPaymentBoxController_ViewBinding(WithAddPaymentBoxController target, View source) {
        this.target = target;

        target.paymentMethodView = Utils.findRequiredViewAsType(source, R.id.box_payment_method, "field 'paymentMethodView'", PaymentMethodView.class);
    }

    @Override
    public void unbind() {
        WithAddPaymentBoxController target = this.target;
        // target is nulled before the field, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.paymentMethodView = null;
    }
}
