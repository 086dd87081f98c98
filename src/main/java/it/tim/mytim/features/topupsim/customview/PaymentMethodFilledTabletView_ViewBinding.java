/*
 * Adds the tablet's action views to the filled payment-method binding: a plain view, the modify,
 * delete and close icons, and the actions container. The constructor chain runs
 * PaymentMethodView_ViewBinding, then PaymentMethodFilledView_ViewBinding, then this class, so
 * each level's fields are set in that order. Every view added here is required.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class PaymentMethodFilledTabletView_ViewBinding extends PaymentMethodFilledView_ViewBinding {

    public PaymentMethodFilledTabletView filledTabletTarget;

    public PaymentMethodFilledTabletView_ViewBinding(PaymentMethodFilledTabletView target, View source) {
        super(target, source);

        filledTabletTarget = target;

        // findRequiredView returns an untyped View, so no type check is made for this field.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.icModify = Utils.findRequiredViewAsType(source, R.id.icon_modify, "field 'icModify'", ImageView.class);
        target.icDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'icDelete'", ImageView.class);
        target.icClose = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'icClose'", ImageView.class);
        target.containerActions = Utils.findRequiredViewAsType(source, R.id.container_actions, "field 'containerActions'", LinearLayout.class);
    }

}
