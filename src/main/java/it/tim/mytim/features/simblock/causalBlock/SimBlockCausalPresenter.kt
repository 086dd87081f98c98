/*
 * Drives the SIM block reason-selection screen. loadData fetches the block content through the
 * interactor and delivers it on the Android main thread. The result is stored in content, and the
 * view is asked to show the selectable options. When the user picks a non-empty option,
 * selectOption records a click event and passes the option together with content.confirm to the
 * view for the next step.
 */
package it.tim.mytim.features.simblock.causalBlock

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.simblock.SimBlockCausalUiModel
import it.tim.domain.models.simblock.SimBlockContent
import it.tim.domain.models.simblock.SimBlockUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.simblock.SimBlockInteractor
import it.tim.mytim.shared.utils.TrackingManager
import timber.log.Timber

class SimBlockCausalPresenter(view: SimBlockCausalContract.View, model: SimBlockCausalUiModel) :
    BasePresenter<SimBlockCausalContract.View, SimBlockCausalUiModel>(
        view,
        model
    ), SimBlockCausalContract.Presenter {

    private val interactor = SimBlockInteractor()

    /**
     * This holds a default-constructed value until the first successful fetch. selectOption reads
     * its confirm part, so a selection made before loading finishes carries the default confirm
     * value.
     */
    private var content = it.tim.domain.models.simblock.SimBlockContent()

    override fun loadData() {
        view.setLoadingVisible(true)
        // The subscription is registered in disposables alongside the presenter's other
        // subscriptions. On failure the loading indicator is hidden first, then the error is
        // logged, tracked as a network error and passed to the shared error handling.
        disposables.add(
            interactor.fetchSimBlockContent()
                .observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(
                    {
                        content = it
                        view?.setLoadingVisible(false)
                        view.showSelection(it.selection)
                    },
                    {
                        Timber.tag(TAG).e(it)
                        view.setLoadingVisible(false)
                        trackNetworkError(it)
                        handleError(it)
                    }
                )
        )
    }

    /**
     * This only reports a page-state tracking event; no navigation or network call happens here.
     */
    override fun onConfirm() {
        TrackingManager.dispatchState(
            state = "blocco SIM o eSIM",
            section = "La mia linea",
            data = mapOf(
                "subsect1" to "Gestisci",
                "subsect2" to "blocco SIM o eSIM"
            )
        )
    }

    override fun selectOption(option: SimBlockContent.OptionUiModel) {
        // An empty option stops here, with no tracking event and no navigation.
        when (option) {
            is SimBlockContent.OptionUiModel.EmptyOptionUiModel -> return
            else -> {}
        }
        TrackingManager.dispatchAction(
            action = "clickAction",
            section = "La mia linea",
            data = mapOf("buttonName" to "blocco_sim_o_esim_avanti", "subsect1" to "Gestisci", "subsect2" to "blocco SIM o eSIM")
        )
        view?.showSimBlockState(SimBlockUiModel(option, content.confirm))
    }

    companion object {
        private val TAG = SimBlockCausalPresenter::class.java.simpleName
    }
}
