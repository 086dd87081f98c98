package it.tim.mytim.features.movements.sections.creditsanddebits

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.line.movements.MovementsUiModel
import it.tim.domain.models.line.movements.SectionId
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailUiModel
import it.tim.mytim.features.movements.sections.traffic.TrafficUiModel

class CreditsAndDebitsPresenter(
    view: CreditsAndDebitsContract.View,
    model: CreditsAndDebitsUiModel,
    private var deepLink: String?
) : BasePresenter<CreditsAndDebitsContract.View, CreditsAndDebitsUiModel>(view, model), CreditsAndDebitsContract.Presenter {

    companion object {
        /** Period ids of the filter positions, with their tracking labels, as on the traffic page. */
        private val PERIODS = listOf("PROF10" to "7gg", "PROF11" to "30gg", "PROF12" to "MP")
        private const val TRACKING_TYPE = "accrediti e addebiti"
    }

    private val interactor = CreditsAndDebitsInteractor()
    private var selectedFilter = 1
    private var movements: MovementsUiModel? = null
    private var stale = false

    override fun refreshContent() {
        view?.setSelectedFilter(selectedFilter)
        movements?.let { onMovementsLoaded(it) } ?: load()
    }

    override fun load() {
        view?.setLoadingVisible(true)
        disposables.add(interactor.loadUserMovements(PERIODS[selectedFilter].first)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onMovementsLoaded, ::onMovementsLoadError))
    }

    private fun onMovementsLoaded(movements: MovementsUiModel) {
        this.movements = movements
        stale = false
        view?.setLoadingVisible(false)
        view?.setRefreshing(false)
        view?.showMovements(period(movements), movements.sections.map { section ->
            section.title to section.movementsList.map {
                CreditsAndDebitsSummaryItemUiModel(iconLeft = it.iconLeft, txtLeft = it.textLeft, txtRight = it.textRight, type = it.type, id = it.id)
            }
        })
        // A recharge deep link ("RECHARGE_...") opens the top-ups detail once.
        if (deepLink?.split("_")?.firstOrNull() == "RECHARGE") {
            deepLink = null
            movements.sections.flatMap { it.movementsList }.firstOrNull { it.id == SectionId.CAT01.name }
                ?.let { onMovementSelected(it.id, it.label) }
        }
    }

    private fun onMovementsLoadError(error: Throwable) {
        trackNetworkError(error)
        view?.setLoadingVisible(false)
        view?.setRefreshing(false)
        if (!handleExpiredSession(error)) {
            view?.showProgress()
        }
    }

    private fun period(movements: MovementsUiModel) = "${movements.startDate} - ${movements.endDate}"

    override fun selectFilter(index: Int) {
        selectedFilter = index
        load()
    }

    /**
     * The consumption row opens the traffic by category of the loaded period; any other row opens
     * the list of its movements.
     */
    override fun onMovementSelected(id: String, title: String) {
        val movements = movements ?: return
        val (periodId, periodLabel) = PERIODS[selectedFilter]
        if (id == SectionId.CATCONS.name) {
            disposables.add(interactor.loadTrafficItems().subscribe({ (label, items) ->
                view?.navigateToTraffic(TrafficUiModel(pageType = 0, trafficUiModelList = items, period = period(movements),
                    title = label, periodTrackingString = periodLabel, typeTrackingString = TRACKING_TYPE,
                    movementsPerPage = movements.itemsPerPage, periodId = periodId, sourceService = movements.source))
            }, ::handleError))
        } else {
            view?.navigateToDetail(CreditsAndDebitsDetailUiModel(detailType = id, period = periodId,
                periodStringValue = period(movements), title = title, periodTrackingString = periodLabel,
                typeTrackingString = TRACKING_TYPE, movementsPerPage = movements.itemsPerPage, sourceService = movements.source))
        }
    }

    override fun retry() {
        if (stale) load()
    }

    override fun markStale() {
        interactor.clearMovements()
        movements = null
        stale = true
    }
}
