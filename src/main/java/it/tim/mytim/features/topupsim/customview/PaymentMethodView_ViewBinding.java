/*
 * Base binding for payment-method views, which the filled and Ricaricard bindings extend. It
 * assigns three optional views, each left null when its id is absent from the layout, and one
 * required right icon. unbind() can run once; a second call throws IllegalStateException.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class PaymentMethodView_ViewBinding implements Unbinder {

    public PaymentMethodView target;

    public PaymentMethodView_ViewBinding(PaymentMethodView target, View source) {
        this.target = target;

        // these three views are optional in the layout
        target.txtMethod = Utils.findOptionalViewAsType(source, R.id.txt_method, "field 'txtMethod'", TextView.class);
        target.imgCard = Utils.findOptionalViewAsType(source, R.id.img_card, "field 'imgCard'", ImageView.class);
        target.txtSelect = Utils.findOptionalViewAsType(source, R.id.txt_select, "field 'txtSelect'", TextView.class);
        // This is the only required view at this level. If txt_right_icon is missing, construction
        // throws for this class and for every subclass.
        target.txtRightIcon = Utils.findRequiredViewAsType(source, R.id.txt_right_icon, "field 'txtRightIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
    }
}
