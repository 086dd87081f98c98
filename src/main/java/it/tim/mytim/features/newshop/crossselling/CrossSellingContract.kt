/*
 * Adds the cross-selling screen's calls to the shared card contracts: loading offers, page
 * tracking and service selection, plus tab data and a title for the view.
 */
package it.tim.mytim.features.newshop.crossselling

import it.tim.domain.models.shop.ServiceType
import it.tim.domain.models.shop.ShopTabDataUiModel
import it.tim.mytim.features.newshop.common.BaseCardManagerContract

object CrossSellingContract {

    interface Presenter : BaseCardManagerContract.Presenter {
        fun loadOffers()
        fun onServiceSelected(serviceType: ServiceType)
        fun trackOffersPage()
        fun initialize()
    }

    interface View : BaseCardManagerContract.View {
        fun showTabData(data: ShopTabDataUiModel)
        fun setTitle(title: String?)
    }

}
