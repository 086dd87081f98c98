/*
 * Reports analytics for the PIN dialog. Each call fetches the selected line from
 * sessionInteractor, then sends a tracking event on the main thread, tagged with that line's kind.
 * Subscriptions are added to disposables. A failed lookup is only logged, so no event is sent.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.dialogshow

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.shared.utils.TrackingManager
import timber.log.Timber

class ShowPinDialogPresenter(view: ShowPinDialogContract.View, model: ShowPinDialogUiModel) :
        BasePresenter<ShowPinDialogContract.View, ShowPinDialogUiModel>(view, model), ShowPinDialogContract.Presenter {

    companion object {
        /**
         * Log tag for both error handlers, taken from the class's simple name.
         */
        private val TAG: String = ShowPinDialogPresenter::class.java.simpleName
    }

    // region Tracking

    override fun trackPinDialogShow() {
        // Dispatched as a state in section "Profilo". Nothing is sent until the selected line is
        // emitted, since its kind fills "tipolinea".
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { consistences ->
                            TrackingManager.dispatchState(
                                    "Modale visualizzazione codice",
                                    "Profilo",
                                    mutableMapOf(
                                            "subsect1" to "codice identificativo",
                                            "tipolinea" to consistences.getLineKind()
                                    )
                            )
                        },
                        { Timber.tag(TAG).e(it) }
                ))
    }

    /**
     * Uses the same lookup as trackPinDialogShow, but is sent as a "ClickButton" action that also
     * names the pressed button.
     */
    override fun trackPinDialogClose() {
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { consistences ->
                            TrackingManager.trackAction(
                                    "ClickButton",
                                    "Profilo",
                                    mapOf(
                                            "subsect1" to "codice identificativo",
                                            "tipolinea" to consistences.getLineKind(),
                                            "buttonName" to "Visualizzazione codice-chiudi"
                                    )
                            )
                        },
                        { Timber.tag(TAG).e(it) }
                ))
    }

    // endregion

}
