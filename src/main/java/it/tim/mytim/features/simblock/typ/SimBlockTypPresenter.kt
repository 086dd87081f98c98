/*
 * Drives the result screen of a SIM or eSIM block request. onViewReady clears the business id
 * through HeaderFactory and sends a tracking state chosen by model.success. Each URL handler sends
 * a click action and then asks the view to open the link: onNextClick opens it in the app and
 * openAssistanceNumber opens it externally. Confirming returns the user home.
 */
package it.tim.mytim.features.simblock.typ

import it.tim.domain.models.simblock.SimBlockTYPUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.shared.utils.TrackingManager

internal class SimBlockTypPresenter(
    view: SimBlockTypContract.View,
    model: SimBlockTYPUiModel
) : BasePresenter<SimBlockTypContract.View, SimBlockTYPUiModel>(
    view, model
), SimBlockTypContract.Presenter {

    override fun onViewReady() {
        HeaderFactory.resetBusinessId()
        // The state label ends in "presa in carico" when model.success is true and "errore"
        // otherwise; the subsection map is the same either way.
        TrackingManager.dispatchState("blocco SIM o eSIM ${if (model.success) "presa in carico" else "errore"}", "La mia linea",
            mapOf("subsect1" to "Gestisci"
                ,"subsect2" to "blocco SIM o eSIM"))
    }

    override fun onNextClick(url: String?){
        // A null url skips both the tracking event and the navigation.
        url?.let{
            TrackingManager.dispatchAction("clickAction", "La mia linea",
                mapOf("buttonName" to "blocco_sim_o_esim_presa_in_carico_cosa devo_fare",
                    "subsect1" to "Gestisci",
                    "subsect2" to "blocco SIM o eSIM"))
            // Tracking runs first, so the click is recorded even when view is null and nothing
            // opens.
            view?.openUrl(url)
        }
    }
    override fun openAssistanceNumber(url: String?) {
        url?.let {
            TrackingManager.dispatchAction("clickAction", "La mia linea",
                mapOf(
                    "buttonName" to "blocco_sim_o_esim_attenzione_chiama_119",
                    "subsect1" to "Gestisci",
                    "subsect2" to "blocco SIM o eSIM"
                )
            )
            view?.openExternalUrl(url)
        }
    }

    override fun onConfirmUnsubscribe() {
        view?.navigateToHome()
    }

}
