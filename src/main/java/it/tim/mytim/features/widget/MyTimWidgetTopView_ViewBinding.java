/*
 * ButterKnife binder that ButterKnife.bind(this, v) in MyTimWidgetTopView reaches. The constructor
 * looks up the four child ids under source and assigns the view's fields, and unbind clears them.
 * Each lookup throws if its id is missing or holds another type, so the layout and this file must
 * change together.
 */
package it.tim.mytim.features.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.customview.DashboardCountersView;

import butterknife.internal.Utils;

public class MyTimWidgetTopView_ViewBinding implements Unbinder {
    public MyTimWidgetTopView target;

    public MyTimWidgetTopView_ViewBinding(MyTimWidgetTopView target, View source) {
        this.target = target;

        target.mobileNumberTV = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'mobileNumberTV'", TextView.class);
        target.creditTV = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'creditTV'", TextView.class);
        target.bonusTV = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'bonusTV'", TextView.class);
        target.counters = Utils.findRequiredViewAsType(source, R.id.dcv_counters, "field 'counters'", DashboardCountersView.class);
    }

    @Override
    public void unbind() {
        MyTimWidgetTopView target = this.target;
        // A second unbind fails here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mobileNumberTV = null;
        target.creditTV = null;
        target.bonusTV = null;
        target.counters = null;
    }
}
