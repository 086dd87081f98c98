/*
 * Declares the paired presenter and view contracts for screens that manage shop cards. The
 * presenter takes user actions on cards, pads and cross-selling links, and drives the view. The
 * view opens sections, deeplinks, links, web views, popups, offer details and OLO search results.
 * Feature contracts extend both interfaces to add their own calls.
 */
package it.tim.mytim.features.newshop.common

import it.tim.domain.models.shop.SearchOloUiModel
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopCrossSellingLinkUiModel
import it.tim.domain.models.shop.ShopPadUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.WebViewUiModel
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel

object BaseCardManagerContract {

    interface Presenter : BaseContract.BasePresenter {
        fun onClientNameChanged(clientName: String?)
        /**
         * Implementations inherit these defaults and cannot redeclare them. A bare call therefore
         * tracks "clickAction" with an empty button name and no enrichment.
         */
        fun trackAction(card: ShopCardUiModel, buttonName: String = "", actionName: String = "clickAction", enrich: Boolean = false)
        fun goToOffer(card: ShopCardUiModel, notifyInterest: Boolean = true, oloCode: String = "")
        fun openPad(card: ShopPadUiModel)
        fun showCardDetails(card: ShopCardUiModel)
        fun onCrossSellingLinkClick(card: ShopCrossSellingLinkUiModel)
        fun openCrossSellingLink(card: ShopCrossSellingLinkUiModel)
        fun openCard(card: ShopCardUiModel)
    }

    interface View : BaseContract.BaseView {
        fun openSection(section: String, deeplink: String = "")
        fun showCard(uiModel: ShopCardUiModel)
        fun showCardInfo(uiModel: ShopCardUiModel)
        fun showPopupIfNotOpen(uiModel: PopupDialogUiModel)
        fun showOfferDetails(uiModel: OfferDetailsUiModel)
        fun showWebView(model: WebViewUiModel)
        fun openDeeplink(deeplink: String?)
        fun openLink(link: String?)
        fun showOloSearchResults(uiModel: SearchOloUiModel)
    }

}
