/*
 * Adds the tablet title view to the consent binding. super sets the base fields first, and
 * controller3 holds the same target as the base class's controller field.
 */
package it.tim.mytim.features.myline.sections.consentdetail;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ConsentDetailsTabletController_ViewBinding extends ConsentDetailsController_ViewBinding {

    public ConsentDetailsTabletController controller3;

    public ConsentDetailsTabletController_ViewBinding(ConsentDetailsTabletController target, View view) {
        super(target, view);
        controller3 = target;
        target.titlePage = ViewBinder.findRequiredViewAsType(view, R.id.tv_title_consent_my_line, "field 'titlePage'", TextView.class);
    }

}
