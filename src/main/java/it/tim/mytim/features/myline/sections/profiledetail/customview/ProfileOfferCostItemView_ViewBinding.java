/*
 * Resolves the offer-type image, the cost and cost-detail texts, the container and the title of a
 * cost item view by id, each checked against its expected class, and assigns them to the target's
 * fields; unbind releases those five references.
 */
package it.tim.mytim.features.myline.sections.profiledetail.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

/**
 * Binds the views of the profile offer cost list item
 */

public class ProfileOfferCostItemView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled once unbind has run.
     */
    public ProfileOfferCostItemView target;

    public ProfileOfferCostItemView_ViewBinding(ProfileOfferCostItemView target, View source) {
        this.target = target;

        target.imgOfferType = ViewBinder.findRequiredViewAsType(source, R.id.img_offer_type, "field 'imgOfferType'", ImageView.class);
        target.txtCost = ViewBinder.findRequiredViewAsType(source, R.id.txt_cost, "field 'txtCost'", TextView.class);
        target.txtCostDetail = ViewBinder.findRequiredViewAsType(source, R.id.txt_cost_detail, "field 'txtCostDetail'", TextView.class);
        target.relativeLayContainer = ViewBinder.findRequiredViewAsType(source, R.id.relative_lay_container, "field 'relativeLayContainer'", RelativeLayout.class);
        target.txtTitle = ViewBinder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileOfferCostItemView target = this.target;
        // A repeated unbind throws IllegalStateException instead of clearing twice, because target
        // was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgOfferType = null;
        target.txtCost = null;
        target.txtCostDetail = null;
        target.relativeLayContainer = null;
        target.txtTitle = null;
    }
}
