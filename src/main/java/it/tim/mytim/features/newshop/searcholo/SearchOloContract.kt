/*
 * Connects the search screen's view, which shows a full or filtered list of search items, with a
 * presenter that loads the list by treatment type, filters it locally and tracks the modal.
 */
package it.tim.mytim.features.newshop.searcholo

import it.tim.domain.models.shop.SearchShopUiModel
import it.tim.domain.models.shop.TreatmentType
import it.tim.mytim.core.BaseContract

interface SearchOloContract {

    interface View : BaseContract.BaseView {
        fun showSearchList(searchList: List<SearchShopUiModel>)
        fun showFilteredList(filteredSearchList: List<SearchShopUiModel>)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun selectTreatment(treatmentType: TreatmentType)
        fun filterSearchList(searchList: List<SearchShopUiModel>, text: String?)
        fun trackOperatorSelectionModal()
    }
}
