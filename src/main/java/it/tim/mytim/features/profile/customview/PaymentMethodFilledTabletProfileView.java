/*
 * Variant of PaymentMethodFilledTabletView used on profile screens. It keeps all of the parent's
 * behaviour except updateEligibilityIcon, which it overrides to do nothing, so no eligibility icon
 * update happens for this view.
 */
package it.tim.mytim.features.profile.customview;

import android.content.Context;
import android.util.AttributeSet;

import it.tim.mytim.features.topupsim.customview.PaymentMethodFilledTabletView;

public class PaymentMethodFilledTabletProfileView extends PaymentMethodFilledTabletView {
    public PaymentMethodFilledTabletProfileView(Context context) {
        super(context);
    }

    public PaymentMethodFilledTabletProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentMethodFilledTabletProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateEligibilityIcon() {
        //nothing to do
    }
}
