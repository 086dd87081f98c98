/*
 * Binds the views of the change-offer screen onto its controller. The superclass binds the toolbar
 * first, then this constructor looks up the offer list, the disable button and its label, the
 * title and the placeholder layout. The four typed lookups must match their view classes. The
 * placeholder is fetched as a plain View, because the controller only finds its children later in
 * setupPlaceholderView.
 */
package it.tim.mytim.features.myline.sections.modifyservice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class ModifyMmeOfferController_ViewBinding extends ToolbarController_ViewBinding {
    public ModifyMmeOfferController target;

    public ModifyMmeOfferController_ViewBinding(ModifyMmeOfferController target, View source) {
        super(target, source);

        this.target = target;

        target.offersRv = ViewBinder.findRequiredViewAs(source, R.id.offers_rv, "field 'offersRv'", RecyclerView.class);
        target.btnDisable = ViewBinder.findRequiredViewAs(source, R.id.btn_disable, "field 'btnDisable'", TimButton.class);
        target.tvDisableOfferLabel = ViewBinder.findRequiredViewAs(source, R.id.tv_disable_offer_label, "field 'tvDisableOfferLabel'", TextView.class);
        target.titleTv = ViewBinder.findRequiredViewAs(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.placeHolderNoServiceView = ViewBinder.findRequiredView(source, R.id.placeholder_no_service, "field 'placeHolderNoServiceView'");
    }
}
