/*
 * Writes the list, the confirm button and the no-service placeholder from a root view into the
 * tablet offer detail controller, and clears those fields again in unbind.
 */
package it.tim.mytim.features.myline.sections.offerdetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferDetailTabletController_ViewBinding implements Unbinder {
    public OfferDetailTabletController target;

    public OfferDetailTabletController_ViewBinding(OfferDetailTabletController target, View root) {
        this.target = target;

        target.rvOffer = ViewBinder.findRequiredViewAsType(root, R.id.rv_offer, "field 'rvOffer'", RecyclerView.class);
        target.confirmBtn = ViewBinder.findRequiredViewAsType(root, R.id.confirm_btn, "field 'confirmBtn'", TimButton.class);
        // The placeholder is looked up as a plain View, with no type check.
        target.placeHolderNoServiceView = ViewBinder.findRequiredView(root, R.id.placeholder_no_service, "field 'placeHolderNoServiceView'");
    }

    @Override
    public void unbind() {
        OfferDetailTabletController target = this.target;
        // A second call returns early, because the first call clears target before nulling the
        // fields.
        if (target == null) return;
        this.target = null;

        target.rvOffer = null;
        target.confirmBtn = null;
        target.placeHolderNoServiceView = null;
    }
}
