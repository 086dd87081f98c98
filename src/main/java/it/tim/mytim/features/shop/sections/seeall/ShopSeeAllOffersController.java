/*
 * Shows every offer of a CarouselOfferUiModel in a list driven by ShopListHandler, and serves as
 * the base class of the tablet screen. createPresenter reads the model from "DATA" in the bundle
 * it is given, falling back to an empty model. onCreateView inflates and binds the layout, starts
 * the presenter, sets the title and a back icon that pops this controller, then fills the recycler
 * from the model. A selected offer's id goes to the presenter, and openOfferDetails pushes a
 * details screen on the host controller.
 */
package it.tim.mytim.features.shop.sections.seeall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.shop.adapter.ShopListHandler;
import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel;
import it.tim.mytim.features.shop.customview.model.CuscinettoBannerUiModel;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsController;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel;
import it.tim.mytim.shared.controller.ToolbarController;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import seealloffers.SeeAllOffersPresenter;
import seealloffers.SeeAllOffersPresenterImpl;
import seealloffers.SeeAllOffersView;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class ShopSeeAllOffersController extends ToolbarController<SeeAllOffersPresenter, CarouselOfferUiModel>
implements SeeAllOffersView, ShopListHandler.TabCallback, ShopListHandler.OfferCallback {

    @BindView(R.id.cards_rv)
    public RecyclerView cardsRv;

    @BindView(com.flyco.tablayout.R.id.container)
    public FrameLayout container;

    public ShopListHandler listHandler;

    /**
     * Builds the controller without a bundle, so createPresenter falls back to an empty model.
     */
    public ShopSeeAllOffersController() {
    }

    public ShopSeeAllOffersController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = super.inflateView(inflater, container, R.layout.controller__shop_see_all_offers);
        ButterKnife.bind(this, rootView);
        presenter.init();

        // The title comes from the localized labels under "Shop_Title".
        setToolbarTitle(LocalizationManager.getInstance().getLabels().get("Shop_Title"));
        setNavigationIcon(R.drawable.ic_back);

        // The back icon reaches goBack through onClearClicked and pops this controller.
        setNavigationClickListener(new ViewClickListener(this::onClearClicked));

        setupRecycler();

        return rootView;
    }

    /**
     * Overridden by the tablet subclass; onCreateView calls it after binding, so cardsRv is
     * already set.
     */
    public void setupRecycler() {
        listHandler = new ShopListHandler(this, this);
        cardsRv.setAdapter(listHandler.getAdapter());
        // The offers come from the model that createPresenter set.
        listHandler.populateList(model.getOffers(), 2);
    }

    //region ROUTING
    @Override
    public void openOfferDetails(OfferDetailsUiModel offer) {
        // The details screen is pushed on the host controller under the "SHOP_OFFERDETAILS" tag;
        // with no host, nothing happens.
        BaseController controller = getHostController();
        if (ObjectUtils.isNotNull(controller)) {
            controller.pushController(new OfferDetailsController(createArgs(offer)), "SHOP_OFFERDETAILS");
        }
    }

    public final void goBack() {
        getRouter().popController(this);
    }
    //endregion

    //region MVP METHODS
    @Override
    public SeeAllOffersPresenter createPresenter(Bundle args) {
        // After these checks model is never null, so setupRecycler can call model.getOffers().
        if (args != null) {
            model = BundleUtils.getModel(args, "DATA", CarouselOfferUiModel.class);
        }
        if (model == null) {
            model = new CarouselOfferUiModel();
        }
        return new SeeAllOffersPresenterImpl(this, model);
    }
    //endregion

    //region MVC METHODS
    private void onClearClicked(View view) {
        goBack();
    }
    //endregion

    //region CALLBACK METHODS
    @Override
    public void setCarouselSize(int size) {

    }

    @Override
    public void onCarouselExpanded() {

    }

    @Override
    public void onCuscinettoSelected(CuscinettoBannerUiModel cuscinettoBanner) {

    }

    @Override
    public void onPlaceholderButtonClicked() {

    }

    @Override
    public void onOfferClicked(CarouselOfferUiModel carouselOfferUiModel) {

    }

    @Override
    public void onOfferSelected(String url, String offerId) {
        // The presenter receives offerId.
        presenter.selectOffer(offerId);
    }

    @Override
    public void onMnpSpecialSelected() {

    }
    //endregion
}
