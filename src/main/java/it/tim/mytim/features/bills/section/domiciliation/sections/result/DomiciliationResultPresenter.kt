/*
 * Maps the result code in the UI model to a screen state: it picks a tracking event, title,
 * message, button visibility and icon, then pushes them into the view. processResult is the entry
 * point; openDisabledScreen is reached only through the button.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.result

import it.ixdevex.centodiciannove.R
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.bills.section.domiciliation.sections.disabled.DomiciliationDisabledUIModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class DomiciliationResultPresenter(view: DomiciliationResultContract.View, uiModel: DomiciliationResultUiModel) : BasePresenter<DomiciliationResultContract.View, DomiciliationResultUiModel>(view, uiModel), DomiciliationResultContract.Presenter {
    override fun openDisabledScreen() {
        // Only the technical-rejection code "004" has a visible button, and only that code opens
        // the disabled screen.
        if (model.code == "004") {
            // isFromMyLine is passed twice: inside the disabled model and as isFirstLevel, so
            // coming from the line section pushes on the router.
            view.showDisabledScreen(DomiciliationDisabledUIModel(model.isFromMyLine), model.isFromMyLine)
        }
    }

    override fun processResult() {
        // Nothing is shown when the result has no code
        val code = model.code ?: return
        // For example, code "005" tracks the revoke-in-progress state and calls showPendingRevoke;
        // "006" shows the P.IVA screen with no tracking, and any other code such as "003" shows
        // the not-available state.
        when (code) {
            "002" -> {
                TrackingManager.trackState("domiciliazione richiesta inviata","domiciliazione")
                showPendingRequest()
            }
            "004" -> {
                TrackingManager.trackState("domiciliazione errore","domiciliazione")
                showRejectedTech()
            }
            "005" -> {
                TrackingManager.trackState("domiciliazione revoca in corso","domiciliazione")
                showPendingRevoke()
            }
            "006" -> showPivaRequired()
            else -> showNotAvailable()
        }
    }

    fun showRejectedTech() {
        view.setButtonVisible(true)
        // A missing string key becomes an empty title, message or label rather than null.
        view.setTitle(StringsManager.get("Domiciliation_Result_RejectedTech_title") ?: "")
        view.setMessage(StringsManager.get("Domiciliation_Result_RejectedTech_message") ?: "")
        view.setButtonText(StringsManager.get("Domiciliation_RejectedTech_button") ?: "")
        view.setResultIcon(R.drawable.ic_alert_rectangle)
    }

    fun showPendingRequest() {
        view.setButtonVisible(false)
        view.setTitle(StringsManager.get("Domiciliation_Result_PendingRequest_title") ?: "")
        view.setMessage(StringsManager.get("Domiciliation_Result_PendingRequest_message") ?: "")
        view.setResultIcon(R.drawable.ic_domiciliation_pending)
    }

    /**
     * No icon is set here, so the image keeps whatever the layout or an earlier call gave it.
     */
    fun showPendingRevoke() {
        view.setButtonVisible(false)
        view.setTitle(StringsManager.get("Domiciliation_Result_PendingRevoke_title") ?: "")
        view.setMessage(StringsManager.get("Domiciliation_Result_PendingRevoke_message") ?: "")
    }

    /**
     * Only a title is set; the message view keeps its previous text.
     */
    private fun showNotAvailable() {
        view.setButtonVisible(false)
        view.setTitle(StringsManager.get("Not_Available_Services") ?: "")
        view.setResultIcon(R.drawable.ic_bundle_error)
    }

    fun showPivaRequired() {
        view.setButtonVisible(false)
        view.setTitle(StringsManager.get("Domiciliation_Result_piva_title") ?: "")
        view.setMessage(StringsManager.get("Domiciliation_Result_piva_message") ?: "")
        view.setResultIcon(R.drawable.ic_refresh)
    }
}
