/*
 * Fills the failure screen from its model and reports analytics. bindView pushes each text into
 * the view, then wires the button and link listeners from the action strings; later steps override
 * earlier ones for the link listener and for the message. trackError sends the general error state
 * and then, when the code and the message both exist, an error modal state. Click tracking and the
 * extra modal state fire only for the REACTIVATION_LINE action.
 */
package it.tim.mytim.shared.section

import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.isAffirmative
import it.tim.mytim.shared.listener.DebouncedOnClickListener
import it.tim.mytim.shared.utils.TrackingManager

class KoConsistancePresenter(view: KoConsistanceContract.View,
                             model: KoConsistanceUiModel) :
        BasePresenter<KoConsistanceContract.View, KoConsistanceUiModel>(view, model),
        KoConsistanceContract.Presenter {

    override fun bindView() {
        view.setTitle(model.title)
        view.setMessage(model.message)
        view.setLinkText(model.linkText)
        view.setButtonText(model.btnText)
        view.setWcbTxt(model.showWCBAction.isAffirmative())
        // A null btnAction leaves the button with no icon update and no listener.
        model.btnAction?.run {
            view.setButtonIcon(this)
            view.setButtonClickListener(getKoActionClickListener(this, model))
        }

        model.linkAction?.run {
            view.setLinkClickListener(getKoActionClickListener(this, model))
        }

        // This runs after the linkAction listener is set, so for REACTIVATION_LINE this debounced
        // listener replaces it.
        model.btnAction?.run {
            if (this == "REACTIVATION_LINE") {
                view.setLinkClickListener(DebouncedOnClickListener {
                    trackButtonClick("linea_scaduta_accedi_con_altro_account")
                    onPageLoaded()
                })
            }
        }

        // Replaces the message set above with one where %1 becomes the line; for example, "Line %1
        // expired" with line "X" becomes "Line X expired". Both branches give the same result,
        // because an empty line is also an empty replacement.
        model.message?.run {
            if (this.isNotEmpty()) {
                if (model.line.isEmpty()) {
                    view.setMessage(this.replace("%1", ""))
                } else {
                    view.setMessage(this.replace("%1", model.line))
                }
            }
        }
    }

    override fun trackError() {
        val statusFields = hashMapOf<String, String>("errorCode" to (model.errorCode ?: ""), "errorDescription" to (model.errorCode ?: ""))
        TrackingManager.dispatchState("consistenzeKO", "", statusFields)
        trackErrorModal()
    }

    override fun trackButtonClick(buttonName: String) {
        // Only REACTIVATION_LINE produces an event; any other action, or a null one, tracks
        // nothing.
        model.btnAction?.let {
            val actionFields = hashMapOf<String, String>()
            when (it) {
                "REACTIVATION_LINE" -> {
                    actionFields["buttonName"] = buttonName
                    actionFields["subsect1"] = "Linea_scaduta"
                    TrackingManager.dispatchAction("ClickButton", "Reintegro SIM", actionFields)
                }
            }
        }
    }

    fun trackErrorModal() {
        if (!model.errorCode.isNullOrEmpty() && !model.message.isNullOrEmpty()) {
            val statusFields = hashMapOf<String, String>("errorCode" to (model.errorCode ?: ""), "errorDescription" to (model.message ?: ""))
            TrackingManager.dispatchState("modale errore", "errorMessage", statusFields)
            model.btnAction?.let {
                when (it) {
                    "REACTIVATION_LINE" -> {
                        val extraStatusFields = hashMapOf<String, String>("subsect1" to "Linea_scaduta")
                        TrackingManager.dispatchState("linea_scaduta", "Reintegro SIM", extraStatusFields)
                    }
                }
            }
        }
    }

    override fun onRetry() {
        // Retry is handed to the view, which forwards the empty state to its target controller.
        view.showEmptyState()
    }
}
