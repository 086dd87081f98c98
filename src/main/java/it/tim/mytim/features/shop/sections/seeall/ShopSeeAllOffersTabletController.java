/*
 * Tablet version of the all-offers screen: it keeps the parent's view setup and presenter, adds a
 * title from the model's macro area label, shows offers in a two-column grid with spacing, and
 * opens the tablet offer details screen.
 */
package it.tim.mytim.features.shop.sections.seeall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.shop.adapter.ShopListOffersTabletHandler;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel;

import it.tim.mytim.core.BaseController;

import offerdetailstablet.OfferDetailsTabletController;

import it.tim.mytim.common.ObjectUtils;

import spacing.GridSpacingDecoration;

public class ShopSeeAllOffersTabletController extends ShopSeeAllOffersController {

    @BindView(R.id.title_tv) public TextView titleTv;

    public ShopSeeAllOffersTabletController() {
    }

    public ShopSeeAllOffersTabletController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The parent inflates, binds and calls this class's setupRecycler, so titleTv and model
        // are ready when the title is set.
        View rootView = super.onCreateView(inflater, container);
        setTitleText(model.getMacroAreaLabel());
        return rootView;
    }

    public final void setTitleText(String title) {
        titleTv.setText(title);
    }

    @Override
    public void openOfferDetails(OfferDetailsUiModel offer) {
        BaseController controller = getHostController();
        if (ObjectUtils.isNotNull(controller)) {
            // Same as the parent but pushes the tablet details controller under the same tag.
            controller.pushController(new OfferDetailsTabletController(createArgs(offer)), "SHOP_OFFERDETAILS");
        }
    }

    @Override
    public void setupRecycler() {
        // The handler is stored in listHandler so code in the parent sees the tablet handler.
        ShopListOffersTabletHandler handler = new ShopListOffersTabletHandler(this, this);
        listHandler = handler;
        cardsRv.setAdapter(handler.getAdapter());
        listHandler.populateList(model.getOffers(), 2);
        // Two spans, so offers fill a two-column grid.
        cardsRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // Spacing is added on each call, so setupRecycler runs once per view creation.
        cardsRv.addItemDecoration(new GridSpacingDecoration(15, 20));
    }
}
