/*
 * Presents the bus ticketing section on top of the shared SectionPresenter, which supplies the
 * view, interactor and disposables. Screen states are sent to tracking, and refresh loads the bus
 * info dialog and shows it as an alert.
 */
package it.tim.mytim.features.ticketing.sections.bus

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.ticketing.BusTicketingUiModel
import it.tim.domain.models.ticketing.TicketingSection
import it.tim.mytim.features.ticketing.sections.common.main.SectionPresenter
import it.tim.mytim.shared.utils.TrackingManager
import timber.log.Timber

class BusTicketingPresenter(view: BusTicketingContract.View, model: BusTicketingUiModel)
    : SectionPresenter<BusTicketingContract.View, BusTicketingUiModel>(view, model), BusTicketingContract.Presenter {


    companion object {
        private val TAG = BusTicketingPresenter::class.java.simpleName
    }

    /**
     * Every state is sent under section "ticketing" with a fixed subsect1 value, so all bus screen
     * states fall under one subsection.
     */
    override fun applyState(state: String) {
        TrackingManager.dispatchState(state = state, section = "ticketing",
                data = mutableMapOf(Pair("subsect1", "trasporti")))
    }

    // region Data logic

    override fun refresh() {
        // The result switches to the main thread before it reaches the view, and view?. skips the
        // alert when no view is attached.
        disposables.add(interactor
                .getDialogInfo(TicketingSection.BUS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.showInfoAlert(it!!) }, {
                    // Errors are logged under TAG before being passed to handleErrorAfterSessionCheck.
                    Timber.tag(TAG).v(it)
                    handleError(it)
                }))
    }

    // endregion

}
