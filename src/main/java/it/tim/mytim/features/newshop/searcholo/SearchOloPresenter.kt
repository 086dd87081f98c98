/*
 * Chooses one of two interactor sources by treatment type, shows the loading indicator, and sends
 * the result to the view on the main thread. Both loaders share one error path: track, log, hide
 * loading, then show an empty list unless the expired-session handler took over. Each subscription
 * goes into the inherited disposables. Filtering runs in memory on a list the caller passes in.
 */
package it.tim.mytim.features.newshop.searcholo

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.shop.SearchOloUiModel
import it.tim.domain.models.shop.SearchShopUiModel
import it.tim.domain.models.shop.TreatmentType
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.newshop.ShopInteractor
import it.tim.mytim.shared.utils.TrackingManager
import timber.log.Timber

class SearchOloPresenter(view: SearchOloContract.View, model: SearchOloUiModel)
    : BasePresenter<SearchOloContract.View, SearchOloUiModel>(view, model), SearchOloContract.Presenter {

    private val shopInteractor = ShopInteractor()

    /**
     * Used for every treatment type other than CROSSSELLING.
     */
    private fun loadCountries() {
        disposables.add(shopInteractor.getSearchShops()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ searchList ->
                    view?.setLoadingVisible(false)
                    view?.showSearchList(searchList)
                }, {
                    trackNetworkError(it)
                    Timber.tag(TAG).e(it)
                    view?.setLoadingVisible(false)
                    // The empty list lets the view leave its loading state showing no results. It
                    // is skipped when handleExpiredSession returns true.
                    if (!handleExpiredSession(it)) view?.showSearchList(listOf())
                })
        )
    }

    override fun selectTreatment(treatmentType: TreatmentType) {
        view?.setLoadingVisible(true)
        if (treatmentType == TreatmentType.CROSSSELLING)
            loadCrossSelling()
        else
            loadCountries()
    }

    private fun loadCrossSelling() {
        disposables.add(shopInteractor.getSearchShopSuggestions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ searchList ->
                    view?.setLoadingVisible(false)
                    view?.showSearchList(searchList)
                }, {
                    trackNetworkError(it)
                    Timber.tag(TAG).e(it)
                    view?.setLoadingVisible(false)
                    if (!handleExpiredSession(it)) view?.showSearchList(listOf())
                })
        )
    }

    override fun filterSearchList(searchList: List<SearchShopUiModel>, text: String?) {
        // Case-insensitive substring match on description: "tim" matches "TIM Mobile". An empty
        // query keeps every item, and a null query returns the list unchanged.
        view?.showFilteredList(text?.let { query -> searchList.filter { it.description.contains(query, true) } } ?: searchList)
    }

    override fun trackOperatorSelectionModal() {
        TrackingManager.trackState("offerte per te", "modale selezione operatore")
    }

    companion object {
        private val TAG: String = SearchOloPresenter::class.java.simpleName
    }
}
