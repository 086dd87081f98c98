/*
 * Drives the SIM block confirmation screen. The primary button sends a block request for the
 * model's option, showing loading while it runs. It then shows a result screen flagged as success
 * or failure with the option's label. The secondary button cancels the screen. Both clicks are
 * tracked.
 */
package it.tim.mytim.features.simblock

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.simblock.SimBlockContent
import it.tim.domain.models.simblock.SimBlockTYPUiModel
import it.tim.domain.models.simblock.SimBlockUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.shared.utils.TrackingManager
import timber.log.Timber

class SimBlockPresenter(view: SimBlockContract.View, model: SimBlockUiModel) :
    BasePresenter<SimBlockContract.View, SimBlockUiModel>(view, model),
    SimBlockContract.Presenter {

    private val interactor = SimBlockInteractor()

    companion object {
        private val TAG = SimBlockPresenter::class.java.simpleName
    }

    override fun onPrimaryActionClick() {
        // Only an AvailableOptionUiModel starts a request; for any other option type the click
        // does nothing, not even tracking.
        when (val option = model.option) {
            is SimBlockContent.OptionUiModel.AvailableOptionUiModel -> {
                view?.setLoadingVisible(true)
                TrackingManager.dispatchAction(
                    "clickAction",
                    "La mia linea",
                    mapOf(
                        "buttonName" to "blocco_sim_o_esim_blocca",
                        "subsect1" to "Gestisci",
                        "subsect2" to "blocco SIM o eSIM"
                    )
                )
                // Results are observed on the main thread because both callbacks update the view.
                // The subscription is added to the base presenter's disposables.
                val disposable = interactor.sendSimBlockRequest(option.value.name)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { onBlockCompleted(option) },
                        { error ->
                            Timber.tag(TAG).v(error)
                            view?.setLoadingVisible(false)
                            // When the base presenter handles the error as an expired session, no
                            // failure result screen is shown.
                            val isSessionHandled = handleExpiredSession(error)
                            if (!isSessionHandled) {
                                // The false flag marks the result screen as a failed block.
                                view?.showSimBlockTyp(SimBlockTYPUiModel(false, option.label))
                            }
                        }
                    )
                disposables.add(disposable)
            }
            else -> {}
        }
    }

    override fun onSecondaryActionClick() {
        TrackingManager.dispatchAction(
            "clickAction",
            "La mia linea",
            mapOf(
                "buttonName" to "blocco_sim_o_esim_annulla",
                "subsect1" to "Gestisci",
                "subsect2" to "blocco SIM o eSIM"
            )
        )
        view?.cancel()
    }

    /**
     * Mirrors the error path, hiding loading first and then showing the result screen flagged
     * true.
     */
    private fun onBlockCompleted(option: SimBlockContent.OptionUiModel.AvailableOptionUiModel) {
        view?.setLoadingVisible(false)
        view?.showSimBlockTyp(SimBlockTYPUiModel(true, option.label))
    }
}
