package it.tim.mytim.features.movements.sections.creditsanddebits

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailUiModel
import it.tim.mytim.features.movements.sections.traffic.TrafficUiModel

interface CreditsAndDebitsContract {

    interface Presenter : BaseContract.BasePresenter {
        /** Shows the movements already loaded, or loads them. */
        fun refreshContent()

        fun load()

        /** 0, 1 and 2 are the periods of the filter: 7 days, 30 days, previous month. */
        fun selectFilter(index: Int)

        fun onMovementSelected(id: String, title: String)

        /** Reloads only after markStale. */
        fun retry()

        fun markStale()
    }

    interface View : BaseContract.BaseView {
        fun setSelectedFilter(index: Int)

        fun setRefreshing(refreshing: Boolean)

        /** Sections as (title, rows). */
        fun showMovements(period: String, sections: List<Pair<String, List<CreditsAndDebitsSummaryItemUiModel>>>)

        fun navigateToDetail(detailModel: CreditsAndDebitsDetailUiModel)

        fun navigateToTraffic(trafficModel: TrafficUiModel)
    }
}
