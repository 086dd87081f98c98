/*
 * Shared base for shop screens that show offer cards. It turns card, pad and link events from the
 * offers adapter and the offer-details dialog into presenter calls, and carries out the navigation
 * the presenter asks for through the view contract. Events go from the adapter to this controller
 * to the presenter, which tracks them and decides what to open. The presenter then calls the show
 * and open methods here, which push dialogs or controllers, open URLs, or replace or reset the
 * stack. Each dialog push is skipped while a controller with the same tag is already on the stack.
 */
package it.tim.mytim.features.newshop.common

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.shop.SearchOloUiModel
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopChangeListedCardNumberUiModel
import it.tim.domain.models.shop.ShopCrossSellingLinkUiModel
import it.tim.domain.models.shop.ShopPadUiModel
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.core.WebViewUiModel
import it.tim.mytim.extensions.isTagInStack
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.popToTag
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.replaceInAncestors
import it.tim.mytim.extensions.setRootInAncestors
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewUiModel
import it.tim.mytim.features.newshop.adapters.OffersAdapter
import it.tim.mytim.features.newshop.catalog.ShopController
import it.tim.mytim.features.newshop.catalog.ShopTabController
import it.tim.mytim.features.newshop.dialogs.OfferDetailsDialogController
import it.tim.mytim.features.newshop.dialogs.PriceTooltipDialogController
import it.tim.mytim.features.newshop.searcholo.SearchOloController
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsController
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel
import it.tim.mytim.features.webview.GenericWebViewController

/**
 * T, K and V are handed unchanged to MyTIMController; T must implement the card-management
 * presenter so every handler here can call it.
 */
abstract class BaseCardManagementController<T : BaseCardManagerContract.Presenter, K : BaseUiModel, V : ViewBinding>(
    bundle: Bundle? = null
) : MyTIMController<T, K, V>(bundle),
    BaseCardManagerContract.View,
    OffersAdapter.CardActionsListener,
    OfferDetailsDialogController.DetailsActionListener {

    override fun onPadClicked(item: ShopPadUiModel) {
        presenter?.openPad(item)
    }

    /**
     * A tap sends two tracking events, one labelled and enriched and one sales event, before
     * navigating, so both are recorded ahead of the screen change.
     */
    override fun onCardTapped(item: ShopCardUiModel) {
        presenter?.trackAction(item, "Scopri offerta", enrich = true)
        presenter.trackAction(item, actionName = "cardTapSales")
        presenter?.goToOffer(item)
    }

    override fun onCardViewed(item: ShopCardUiModel) {
        presenter?.trackAction(item, actionName = "viewAction", enrich = true)
    }

    override fun onCardDetailsClicked(item: ShopCardUiModel) {
        presenter?.trackAction(item, " Dettaglio offerta", enrich = true)
        presenter.trackAction(item, actionName = "cardTapSales")
        presenter?.openCard(item)
    }

    override fun onCardInfo5gClicked(item: ShopCardUiModel) {
        presenter?.trackAction(item, " info_5g")
        presenter?.showCardDetails(item)
    }

    /**
     * The tag check keeps a repeated request from stacking a second details dialog; this
     * controller is passed in as the listener, so the dialog's details action comes back through
     * onDetailsAction.
     */
    override fun showCard(uiModel: ShopCardUiModel) {
        if (!isTagInStack("OFFER_DETAILS_DIALOG")) {
            pushToAncestorsOrSelf(
                OfferDetailsDialogController.newInstance(uiModel, this),
                "OFFER_DETAILS_DIALOG",
                false
            )
        }
    }

    override fun showCardInfo(uiModel: ShopCardUiModel) {
        if (!isTagInStack("OFFER_PRICE_TOOLTIP_DIALOG")) {
            // When the price has no tooltip, the elvis return leaves the method before any push,
            // so nothing is shown.
            pushToAncestorsOrSelf(
                PriceTooltipDialogController.newInstance(uiModel.price.tooltip ?: return),
                "OFFER_PRICE_TOOLTIP_DIALOG",
                false
            )
        }
    }

    override fun showPopupIfNotOpen(uiModel: PopupDialogUiModel) {
        if (!isTagInStack("POPUP_DIALOG")) {
            pushToAncestorsOrSelf(
                PopupDialogController.create(uiModel),
                "POPUP_DIALOG",
                false
            )
        }
    }

    /**
     * Picks the navigation by the concrete type of the cta; any other type, and also a null cta,
     * falls to the else branch and pushes the full offer-details screen with the model bundled.
     */
    override fun showOfferDetails(uiModel: OfferDetailsUiModel) {
        when (val it = uiModel.cta) {
            is ShopCardUiModel.ThirdPartyShopCta -> presenter.onClientNameChanged(it.clientName)

            is ShopCardUiModel.OpenSubcategoryShopCta -> {
                // The helper returns a pair whose second element is the URL opened below;
                // serviceType fills both the serviceType and the tab keys.
                val deeplink = DeeplinkCreatorHelper.shopDeeplinkWithParams(
                    mapOf(
                        "serviceType" to it.serviceType,
                        "subcategory" to it.subcategory,
                        "tab" to it.serviceType
                    )
                )

                // A ShopController opens the link through its own openUrl extension; other
                // subclasses go through the activity, and nothing opens when the activity is null.
                if (this is ShopController) openUrl(deeplink.second) else activity?.openUrl(deeplink.second)
            }

            is ShopCardUiModel.SectionShopCta -> activity?.openUrl(
                DeeplinkCreatorHelper.buildDeeplink(it.section)
            )

            is ShopCardUiModel.UrlShopCta -> activity?.openUrl(it.url)

            is ShopCardUiModel.UrlWebviewCta ->
                showWebView(WebViewUiModel(url = it.url, title = it.title))

            else -> pushToAncestorsOrSelf(
                OfferDetailsController(uiModel.toBundle()),
                "SHOP_OFFERDETAILS",
                false
            )
        }
    }

    override fun openSection(section: String, deeplink: String) {
        // Delegates to the home controller; when homeController is null the call is skipped.
        homeController?.navigateToSection(section, deeplink)
    }

    /**
     * Reached from the offer-details dialog; goToOffer gets false as its second argument, unlike
     * onCardTapped, which uses the default.
     */
    override fun onDetailsAction(item: ShopCardUiModel) {
        presenter.trackAction(item, actionName = "cardTapSales")
        presenter?.trackAction(item, buttonName = "Scopri di più")
        presenter?.goToOffer(item, false)
    }

    override fun onCrossSellingLinkClicked(item: ShopCrossSellingLinkUiModel) {
        presenter?.onCrossSellingLinkClick(item)
    }

    /**
     * This and the next override only forward to the inherited implementation.
     */
    override fun onListedCardNumberSelected(model: ShopChangeListedCardNumberUiModel, idx: Int) =
        super.onListedCardNumberSelected(model, idx)

    override fun onListedCardNumberChanged(model: ShopChangeListedCardNumberUiModel, idx: Int) =
        super.onListedCardNumberChanged(model, idx)

    override fun showWebView(model: WebViewUiModel) {
        // Uses replace rather than push, so the web view takes this controller's place in the
        // ancestor router instead of stacking above it.
        replaceInAncestors(GenericWebViewController.create(model), "WEBVIEW_CONTROLLER", false)
    }

    override fun openLink(link: String?) {
        // The party web view becomes the new root; a null link is passed into the ui model
        // unchanged.
        setRootInAncestors(
            TimPartyWebViewController.newInstance(TimPartyWebViewUiModel(link)),
            "TIM_PARTY",
            false
        )
    }

    override fun openDeeplink(deeplink: String?) {
        // A null, empty or whitespace-only deeplink takes this branch.
        if (deeplink.isNullOrBlank()) {
            // Without a deeplink, leave this screen and go back to the offers tab
            router?.popController(this)
            // If an offers tab with this tag is already stacked, pop back to it; otherwise push a
            // new one under the same tag so later calls can find it.
            if (isTagInStack("SHOPOFFERS"))
                popToTag("SHOPOFFERS")
            else {
                pushController(
                    ShopTabController.create(),
                    "SHOPOFFERS"
                )
            }
        } else activity?.openUrl(deeplink)
    }

    override fun showOloSearchResults(uiModel: SearchOloUiModel) {
        // Unlike the dialog methods there is no tag check, so each call pushes another results
        // screen.
        pushToAncestorsOrSelf(
            SearchOloController.create(uiModel),
            "SHOP_OFFERS_CROSS_SELLING_OLO_SELECTION",
            false
        )
    }
}
