/*
 * Extends the base cost row binding for the tablet row. The parent constructor binds the inherited
 * views first, then this constructor finds the extra bottom separator in the same root and stores
 * it on the view.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.sections.profiledetail.customview.ProfileOfferCostItemView_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class ProfileOfferCostTabletItemView_ViewBinding extends ProfileOfferCostItemView_ViewBinding {
    /**
     * Typed as the tablet view so that its tablet-only field can be reached.
     */
    public ProfileOfferCostTabletItemView tabletTarget;

    public ProfileOfferCostTabletItemView_ViewBinding(ProfileOfferCostTabletItemView profileOfferCostTabletItemView, View view) {
        super(profileOfferCostTabletItemView, view);
        this.tabletTarget = profileOfferCostTabletItemView;
        profileOfferCostTabletItemView.bottomSeparator = ViewBinder.findView(view, R.id.bottom_separator, "field 'bottomSeparator'");
    }
}
