/*
 * Binds nine fields of TopupAutoConfigurationController (text views, a button and two value
 * selectors) to views found in source. This happens after the toolbar binding superclass
 * constructor has run with the same arguments. The class adds no unbind override of its own.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.configuration;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.internal.Utils;

import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.TimBubbleValueSelector;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class TopupAutoConfigurationController_ViewBinding extends ToolbarController_ViewBinding {

    /**
     * Held separately from anything the superclass keeps.
     */
    public TopupAutoConfigurationController controller;

    public TopupAutoConfigurationController_ViewBinding(TopupAutoConfigurationController controller, View source) {
        super(controller, source);

        this.controller = controller;
        // Ids come from three R classes: title from the ButterKnife one, message from the Cordova
        // one, and the rest from the app's. Each must resolve to a view of the stated type in this
        // layout, or the lookup throws.
        controller.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        controller.message = Utils.findRequiredViewAsType(source, org.apache.cordova.R.id.message, "field 'message'", TextView.class);
        controller.submessage = Utils.findRequiredViewAsType(source, it.ixdevex.centodiciannove.R.id.submessage, "field 'submessage'", TextView.class);
        controller.thresholdLabel = Utils.findRequiredViewAsType(source, it.ixdevex.centodiciannove.R.id.threshold_label, "field 'thresholdLabel'", TextView.class);
        controller.termsAndConditionTv = Utils.findRequiredViewAsType(source, it.ixdevex.centodiciannove.R.id.terms_and_condition_tv, "field 'termsAndConditionTv'", TextView.class);
        controller.btn = Utils.findRequiredViewAsType(source, it.ixdevex.centodiciannove.R.id.btn, "field 'btn'", TimButton.class);
        controller.amountLabel = Utils.findRequiredViewAsType(source, it.ixdevex.centodiciannove.R.id.amount_label, "field 'amountLabel'", TextView.class);
        // The amount and threshold selectors are both TimBubbleValueSelector views, bound the same
        // way.
        controller.amountValueSelector = Utils.findRequiredViewAsType(source, it.ixdevex.centodiciannove.R.id.amount_value_selector, "field 'amountValueSelector'", TimBubbleValueSelector.class);
        controller.thresholdValueSelector = Utils.findRequiredViewAsType(source, it.ixdevex.centodiciannove.R.id.threshold_value_selector, "field 'thresholdValueSelector'", TimBubbleValueSelector.class);
    }
}
