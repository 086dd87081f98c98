/*
 * Adds the required top and bottom TextViews of a PaymentMethodRicaricardView to the base
 * payment-method binding, which has already run. A layout without txt_top or txt_bottom fails when
 * the binding is built.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class PaymentMethodRicaricardView_ViewBinding extends PaymentMethodView_ViewBinding {

    public PaymentMethodRicaricardView ricaricardTarget;

    public PaymentMethodRicaricardView_ViewBinding(PaymentMethodRicaricardView target, View source) {
        super(target, source);

        ricaricardTarget = target;

        target.txtTop = Utils.findRequiredViewAsType(source, R.id.txt_top, "field 'txtTop'", TextView.class);
        target.txtBottom = Utils.findRequiredViewAsType(source, R.id.txt_bottom, "field 'txtBottom'", TextView.class);
    }

}
