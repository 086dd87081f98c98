package it.tim.mytim.shared.controller;

import android.view.View;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.PaymentMethodView;

import u2.c_2;

/**
 * Fills boxPaymentMethod from box_payment_method under source.
 */
public class WithAddPaymentBoxController_ViewBinding implements Unbinder {
    public WithAddPaymentBoxController target;

    public WithAddPaymentBoxController_ViewBinding(WithAddPaymentBoxController target, View source) {
        this.target = target;

        target.boxPaymentMethod = c_2.e(source, R.id.box_payment_method, "field 'boxPaymentMethod'", PaymentMethodView.class);
    }
}
