/*
 * Keeps the entered code in the model it shares with the controller and drives the view from it.
 * Edits update the code and the confirm state, and prefill pushes a stored code back to the field.
 * Confirm packs the code into a TopUpSimSingleUiModel result.
 */
package it.tim.mytim.features.topupsim.sections.ricaricard

import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel
import it.tim.mytim.shared.utils.TrackingManager

class TopUpSimRicaricardPresenter(view: TopUpSimRicaricardContract.View, model: TopUpSimRicaricardUiModel) :
    BasePresenter<TopUpSimRicaricardContract.View, TopUpSimRicaricardUiModel>(view, model),
    TopUpSimRicaricardContract.Presenter {

    override fun trackPageView() {
        TrackingManager.trackStateWithSubsectionData(
            subsectOne = "inserisci codice",
            section = "Ricarica",
            state = "inserisci codici"
        )
    }

    override fun prefillCode() {
        model?.code?.let { view?.showCode(it.trim()) }
    }

    override fun onCodeChanged(code: String) {
        model?.code = code
        // Enabled only at exactly 16 characters: 15 disables confirm and 16 enables it. The
        // controller's length filter keeps longer input out.
        view?.setConfirmEnabled(code.length == 16)
    }

    override fun confirm() {
        view?.returnResult(
            TopUpSimSingleUiModel(
                withRicaricard = true,
                ricaricardCode = model?.code
            )
        )
    }

    companion object
}
