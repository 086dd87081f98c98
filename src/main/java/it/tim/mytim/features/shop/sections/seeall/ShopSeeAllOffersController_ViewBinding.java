/*
 * Binds the offers list and the container view into ShopSeeAllOffersController fields after the
 * parent toolbar binding, and is extended by the tablet binding.
 */
package it.tim.mytim.features.shop.sections.seeall;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShopSeeAllOffersController_ViewBinding extends ToolbarController_ViewBinding {
    public ShopSeeAllOffersController controller;

    public ShopSeeAllOffersController_ViewBinding(ShopSeeAllOffersController target, View source) {
        super(target, source);

        controller = target;

        target.cardsRv = ViewBinder.findRequiredViewAsType(source, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
        // The container id comes from the tab layout library's R class, not from the app's.
        target.container = ViewBinder.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", FrameLayout.class);
    }
}
