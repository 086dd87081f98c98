/*
 * Declares the contract between the main shop screen's view and presenter. Both sides extend the
 * shared card manager contract, so one presenter drives the view's offers, header and notification
 * badge.
 */
package it.tim.mytim.features.newshop

import it.tim.domain.models.shop.TopOffersUiModel
import it.tim.mytim.features.newshop.common.BaseCardManagerContract

interface MainShopContract {

    interface View : BaseCardManagerContract.View {
        fun showTopOffers(data: TopOffersUiModel)

        /**
         * The empty default lets the view open the catalogue without a deeplink.
         */
        fun openOffersCatalogue(deeplink: String = "")

        fun showNotificationsBadge(available: Boolean)

        fun showNotificationCenter()

        fun showHeader(title: String, lineNumber: String?)
    }

    interface Presenter : BaseCardManagerContract.Presenter {
        fun handleDeeplink(deeplink: String)

        fun loadData()

        fun checkNotifications()

        fun updateTitle()

        fun clearContent()
    }
}
