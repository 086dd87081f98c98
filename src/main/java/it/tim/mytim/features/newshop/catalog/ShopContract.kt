/*
 * Declares the view and presenter sides of the shop catalog screen, both built on the card manager
 * contract. The presenter takes service type choices, offer focus, show-more requests, refreshes
 * and lifecycle calls. The view answers with offer lists, a loading state, tab data and category
 * selection.
 */
package it.tim.mytim.features.newshop.catalog

import it.tim.domain.models.shop.ServiceType
import it.tim.domain.models.shop.ShopCategoryUiModel
import it.tim.domain.models.shop.ShopDataUiModel
import it.tim.domain.models.shop.ShopTabDataUiModel
import it.tim.mytim.features.newshop.common.BaseCardManagerContract

interface ShopContract {

    interface View : BaseCardManagerContract.View {
        /**
         * position defaults to null, so callers can pass only the new list.
         */
        fun updateOffersList(
            newList: List<ShopDataUiModel>,
            position: Int? = null
        )

        fun hideOffers()
        fun showLoading()
        fun showTabData(data: ShopTabDataUiModel)
        /**
         * Callers that omit scrollOffers pass false.
         */
        fun updateSelection(categoryId: String, index: Int, scrollOffers: Boolean = false)
    }

    interface Presenter : BaseCardManagerContract.Presenter {
        fun onServiceTypeSelected(serviceType: ServiceType)
        fun focusOffer(
            data: ShopTabDataUiModel,
            anchorsData: List<ShopCategoryUiModel>,
            offerId: String,
            focusCategory: ShopCategoryUiModel?
        )
        /**
         * Takes the list currently shown along with the tab data, the category, a position and
         * whether the request comes from show-more.
         */
        fun handleShowMore(
            currentList: List<ShopDataUiModel>,
            data: ShopTabDataUiModel,
            categoryId: String,
            position: Int,
            fromShowMore: Boolean
        )

        fun refresh()

        fun onScreenShown()
        fun onDetach()
    }

}
