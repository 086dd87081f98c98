/*
 * Declares the view and presenter of one shop tab. The presenter initializes, loads data, loads
 * the line title and handles showcases together with a deeplink. The view shows showcases,
 * category tabs, popups on ancestor views, the title and highlighted offers.
 */
package it.tim.mytim.features.newshop.catalog

import it.tim.domain.models.shop.ShopCategoryUiModel
import it.tim.domain.models.shop.ShopShowcaseDataUiModel
import it.tim.domain.models.shop.ShopShowcaseUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel

interface ShopTabContract {

    interface View : BaseContract.BaseView {
        fun showShowcase(data: ShopShowcaseDataUiModel)
        fun showPopupOnAncestors(uiModel: PopupDialogUiModel)
        fun showCategoryTab(category: ShopCategoryUiModel, tabIndex: Int)
        fun scrollToTab(index: Int)
        /**
         * index defaults to -1 when it is omitted.
         */
        fun activateTab(index: Int = -1)
        fun setTitle(title: String)
        fun highlightOffer(offerId: String, tabIndex: Int)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun initialize()
        fun loadData()
        fun handleShowcase(data: ShopShowcaseUiModel, deeplink: String)
        fun loadLineTitle()
    }
}
