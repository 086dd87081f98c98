/*
 * Binds the fourteen view fields of ConfirmUnsubscribeOfferController from its inflated layout,
 * after the toolbar parent binding. The layout holds the views for three states: a trial container
 * with title, center text, confirmation message and confirm/cancel buttons; a no-trial container
 * with its own title, center text and confirm button; and a disambiguation container with its text
 * and soft/hard choice buttons. Each lookup is required, so the layout must contain every id with
 * the matching type.
 */
package it.tim.mytim.features.myline.sections.unsubscribeoffer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class ConfirmUnsubscribeOfferController_ViewBinding extends ToolbarController_ViewBinding {

    /**
     * Kept so the binding keeps a reference to the controller whose fields it filled.
     */
    public ConfirmUnsubscribeOfferController controller;

    public ConfirmUnsubscribeOfferController_ViewBinding(ConfirmUnsubscribeOfferController controller, View source) {
        // The parent binding sets the toolbar fields before the ones below.
        super(controller, source);

        this.controller = controller;
        controller.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        controller.txtCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'txtCenter'", TextView.class);
        controller.txtDeactConfirmMsg = Utils.findRequiredViewAsType(source, R.id.txt_deact_confirm_msg, "field 'txtDeactConfirmMsg'", TextView.class);
        controller.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        controller.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TimButton.class);
        // The trial container is a LinearLayout, while the no-trial and disambiguation containers
        // are RelativeLayouts; the field types must match.
        controller.containerTrial = Utils.findRequiredViewAsType(source, R.id.first_container_trial, "field 'containerTrial'", LinearLayout.class);
        controller.disambiguationTxt = Utils.findRequiredViewAsType(source, R.id.disambiguation_txt, "field 'disambiguationTxt'", TextView.class);
        // The disambiguation buttons are bound as TextView here, not as TimButton as in the tablet
        // controller.
        controller.btnSoftDisambiguation = Utils.findRequiredViewAsType(source, R.id.btn_disambiguation_soft, "field 'btnSoftDisambiguation'", TextView.class);
        controller.btnHardDisambiguation = Utils.findRequiredViewAsType(source, R.id.btn_disambiguation_hard, "field 'btnHardDisambiguation'", TextView.class);
        controller.disambiguationContainer = Utils.findRequiredViewAsType(source, R.id.second_container, "field 'disambiguationContainer'", RelativeLayout.class);
        controller.containerNoTrial = Utils.findRequiredViewAsType(source, R.id.first_container_no_trial, "field 'containerNoTrial'", RelativeLayout.class);
        controller.txtTitleNoTrial = Utils.findRequiredViewAsType(source, R.id.txt_title_no_trial, "field 'txtTitleNoTrial'", TextView.class);
        controller.txtCenterNoTrial = Utils.findRequiredViewAsType(source, R.id.txt_center_no_trial, "field 'txtCenterNoTrial'", TextView.class);
        controller.btnConfirmNoTrial = Utils.findRequiredViewAsType(source, R.id.btn_confirm_no_trial, "field 'btnConfirmNoTrial'", TimButton.class);

    }
}
