/*
 * Runs the revoke-domiciliation request for the confirm dialog and maps its result back onto the
 * view. Results are observed on the Android main thread. On completion it tracks success, hides
 * loading and asks the view to show the thank-you screen. On error it hides loading and lets the
 * base presenter deal with an expired session or, failing that, the general error.
 */
package it.tim.mytim.features.common.dialog.confirm

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationInteractor
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager

class DialogConfirmPresenter(view: DialogConfirmContract.View, uiModel: DialogConfirmUiModel) :
    BasePresenter<DialogConfirmContract.View, DialogConfirmUiModel>(view, uiModel), DialogConfirmContract.Presenter {

    @JvmField
    val domiciliationInteractor = DomiciliationInteractor()

    override fun revokeDomiciliation() {
        view.setLoadingVisible(true)
        val disposable =
            domiciliationInteractor.revokeDomiciliation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Action {
                        TrackingManager.trackState(
                            state = "domiciliazione revoca OK",
                            section = "domiciliazione"
                        )
                        view.setLoadingVisible(false)
                        view.showThankYou(uiModel = DisableEditThankYouUiModel(17))
                    },
                    Consumer { error ->
                        view.setLoadingVisible(false)
                        // An expired session takes precedence, and handleError runs only when
                        // handleExpiredSession returns false.
                        if (!handleExpiredSession(error)) {
                            handleError(error)
                        }
                    }
                )
        // The subscription is added to the inherited disposables collection.
        this.disposables.add(disposable)
    }

}
