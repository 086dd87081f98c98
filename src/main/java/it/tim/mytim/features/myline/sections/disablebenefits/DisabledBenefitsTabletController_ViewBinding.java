/*
 * Extends the disable-benefits binding so the tablet controller gets all the parent's fields
 * first, then adds the tablet-only title text view found in the same source.
 */
package it.tim.mytim.features.myline.sections.disablebenefits;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class DisabledBenefitsTabletController_ViewBinding extends DisabledBenefitsController_ViewBinding {
    public DisabledBenefitsTabletController target;

    public DisabledBenefitsTabletController_ViewBinding(DisabledBenefitsTabletController target, View source) {
        super(target, source);

        this.target = target;

        target.titlePage = ViewBinder.findRequiredViewAs(source, R.id.tv_title_disable_my_line, "field 'titlePage'", TextView.class);
    }
}
