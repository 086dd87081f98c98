/*
 * Adds the tablet title view to the parent binding, which has already bound the list and the
 * container.
 */
package it.tim.mytim.features.shop.sections.seeall;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShopSeeAllOffersTabletController_ViewBinding extends ShopSeeAllOffersController_ViewBinding {
    public ShopSeeAllOffersTabletController tabletController;

    public ShopSeeAllOffersTabletController_ViewBinding(ShopSeeAllOffersTabletController target, View source) {
        super(target, source);

        tabletController = target;

        // Bound after super, so the parent's fields are set first.
        target.titleTv = ViewBinder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    }
}
