/*
 * Binds the disable-benefits screen's views onto its controller's fields. The superclass
 * constructor runs first and binds the toolbar views, then this class looks up the root layout,
 * the description text and the two buttons in the same source view.
 */
package it.tim.mytim.features.myline.sections.disablebenefits;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class DisabledBenefitsController_ViewBinding extends ToolbarController_ViewBinding {
    public DisabledBenefitsController target;

    public DisabledBenefitsController_ViewBinding(DisabledBenefitsController target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup is required and typed, so the layout passed as source must contain all four
        // ids with matching view classes.
        target.rootClDisableBenefits = ViewBinder.findRequiredViewAs(source, R.id.rootClDisableBenefits, "field 'rootClDisableBenefits'", ConstraintLayout.class);
        target.txtDescription = ViewBinder.findRequiredViewAs(source, R.id.description, "field 'txtDescription'", TextView.class);
        target.openModuleBtn = ViewBinder.findRequiredViewAs(source, R.id.openModuleBtn, "field 'openModuleBtn'", TimButton.class);
        target.downloadPdfBtn = ViewBinder.findRequiredViewAs(source, R.id.downloadPdfBtn, "field 'downloadPdfBtn'", TimButton.class);
    }
}
