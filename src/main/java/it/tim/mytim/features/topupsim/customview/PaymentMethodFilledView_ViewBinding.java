/*
 * Binds the card number, root layout, method text and right icon of a PaymentMethodFilledView, on
 * top of the base payment-method binding. txtMethod and txtRightIcon are looked up again here as
 * required. Because of that, txt_method, which is optional in the base binding, must exist for
 * this view.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class PaymentMethodFilledView_ViewBinding extends PaymentMethodView_ViewBinding {

    public PaymentMethodFilledView filledTarget;

    public PaymentMethodFilledView_ViewBinding(PaymentMethodFilledView target, View source) {
        super(target, source);

        // Holds the target with the filled type. The base unbind() nulls only target.
        filledTarget = target;

        target.txtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'txtCardNumber'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.txtMethod = Utils.findRequiredViewAsType(source, R.id.txt_method, "field 'txtMethod'", TextView.class);
        target.txtRightIcon = Utils.findRequiredViewAsType(source, R.id.txt_right_icon, "field 'txtRightIcon'", ImageView.class);
    }

}
