/*
 * Contract between a ticketing screen and its presenter: the presenter saves a purchased ticket,
 * tracks purchase clicks and checks for pending purchases.
 */
package it.tim.mytim.features.ticketing.sections.common.sms

import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.mytim.core.BaseContract

interface TicketingSMSSenderContract {

    interface View : BaseContract.BaseView {

        fun showPendingPurchases(hasPendingPurchases: Boolean)

    }

    interface Presenter : BaseContract.BasePresenter {

        fun saveData(purchasedTicketUiModel: PurchasedTicketUiModel)

        fun trackPurchaseClick(city: String, ticket: String)

        /**
         * The answer comes back through View.showPendingPurchases.
         */
        fun checkPendingPurchases()

    }

}
