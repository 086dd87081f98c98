/*
 * Looks up the offer list and the confirm button in a given root view and writes them into the
 * offer detail controller's fields, after the inherited toolbar binding has run on the same
 * controller and view.
 */
package it.tim.mytim.features.myline.sections.offerdetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferDetailController_ViewBinding extends ToolbarController_ViewBinding {
    public OfferDetailController target;

    public OfferDetailController_ViewBinding(OfferDetailController offerDetailController, View view) {
        super(offerDetailController, view);
        this.target = offerDetailController;
        // Each lookup is required and typed, and the quoted string names the target field to the
        // binder.
        offerDetailController.rvOffer = ViewBinder.findRequiredViewAsType(view, R.id.rv_offer, "field 'rvOffer'", RecyclerView.class);
        offerDetailController.confirmBtn = ViewBinder.findRequiredViewAsType(view, R.id.confirm_btn, "field 'confirmBtn'", TimButton.class);
    }

}
