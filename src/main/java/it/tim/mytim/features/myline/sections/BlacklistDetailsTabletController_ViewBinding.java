/*
 * Binds the tablet blacklist screen's page title, tv_title_blacklist_my_line, onto the controller.
 * The inherited blacklist binding fills the shared fields first, and controller2 holds the same
 * target as the base class's controller field.
 */
package it.tim.mytim.features.myline.sections;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.sections.blacklistdetail.BlackListDetailsController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class BlacklistDetailsTabletController_ViewBinding extends BlackListDetailsController_ViewBinding {

    public BlacklistDetailsTabletController controller2;

    public BlacklistDetailsTabletController_ViewBinding(BlacklistDetailsTabletController target, View view) {
        super(target, view);
        controller2 = target;
        // The title field is assigned after super(target, view), so the layout, list and
        // save-button fields already exist when this runs.
        target.titlePage = ViewBinder.findRequiredViewAsType(view, R.id.tv_title_blacklist_my_line, "field 'titlePage'", TextView.class);
    }
}
