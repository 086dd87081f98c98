package it.tim.mytim.features.movements.sections.detail

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.common.models.MovementsMoreInfoDialogUiModel

interface CreditsAndDebitsDetailContract {

    interface Presenter : BaseContract.BasePresenter {
        /** Shows title and period and loads the first page. */
        fun loadIfNeeded()

        /** Loads the next page, if any. */
        fun loadMore()

        /** The dialog texts for a movement's more-info type. */
        fun getMovementInfo(type: String): MovementsMoreInfoDialogUiModel

        /** Restarts the list with only the paid movements (true) or all of them. */
        fun setAllChecked(checked: Boolean)
    }

    interface View : BaseContract.BaseView {
        /** True while the first page loads: the list is hidden meanwhile. */
        fun showContent(loading: Boolean)

        fun setCheckBoxVisible(visible: Boolean)

        fun setCheckboxChecked(checked: Boolean)

        /** isPagination appends the items to the ones shown. */
        fun showDetails(items: List<DetailCreditsItemUiModel>, isPagination: Boolean, hasMorePages: Boolean)

        fun showPeriod(period: String?)
    }
}
