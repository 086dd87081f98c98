/*
 * Sends two analytics events for the delete-PIN dialog: one when it opens and one on confirmation.
 * Both read the selected line once, switch to the main thread and dispatch with its line kind.
 * Failures are only logged at verbose level.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.deletedialog

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.shared.utils.TrackingManager
import timber.log.Timber

class DeletePinDialogPresenter(view: DeletePinDialogContract.View, model: DeletePinDialogUiModel) :
    BasePresenter<DeletePinDialogContract.View, DeletePinDialogUiModel>(view, model), DeletePinDialogContract.Presenter {

    companion object {
        private val TAG = DeletePinDialogPresenter::class.java.simpleName
    }

    override fun trackDeleteAccess() {
        // The subscription is kept in disposables so it can be disposed later; if no line arrives,
        // no event is sent.
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    TrackingManager.dispatchState("Cancella codice indentificativo", "Profilo",
                            mutableMapOf("subsect1" to "codice identificativo",
                                    "tipolinea" to it.getLineKind()))
                }, { throwable ->
                    Timber.tag(TAG).v(throwable)
                }))
    }

    override fun trackDeleteConfirm() {
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Unlike trackDeleteAccess, this sends an action rather than a state and adds
                    // a buttonName entry.
                    TrackingManager.dispatchAction("ClickButton", "Profilo",
                            mutableMapOf("subsect1" to "codice identificativo",
                                    "tipolinea" to it.getLineKind(),
                                    "buttonName" to "Cancella codice indentificativo-conferma"))
                }, { throwable ->
                    Timber.tag(TAG).v(throwable)
                }))
    }
}
