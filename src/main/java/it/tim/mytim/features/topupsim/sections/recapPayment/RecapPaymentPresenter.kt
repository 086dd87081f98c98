/*
 * Drives the payment recap screen using the model it receives from the controller. loadRecapOffers
 * pushes the model's strings, toolbar title and recap list into the view. onBackPressed and
 * confirmPayment only send analytics events and never touch the view.
 */
package it.tim.mytim.features.topupsim.sections.recapPayment

import it.tim.domain.models.topup.TrialDataUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class RecapPaymentPresenter(
    view: RecapPaymentContract.View,
    model: TrialDataUiModel
) : BasePresenter<RecapPaymentContract.View, TrialDataUiModel>(view, model),
    RecapPaymentContract.Presenter {

    companion object {
        val TAG = RecapPaymentPresenter::class.java.simpleName
    }

    override fun onBackPressed() {
        TrackingManager.trackAction(
            "riepilogo pagamenti",
            "Ricarica"
        )
    }

    override fun loadRecapOffers() {
        view?.apply {
            // The loader is shown and hidden within the same synchronous pass, because every step
            // in between runs on the calling thread.
            setLoadingVisible(true)
            initStrings()
            // If the title key is missing, the toolbar title is set to an empty string.
            setupToolbar(StringsManager.get("Payments_Details_Title") ?: "")
            showRecapOffers(model.recapPaymentList)
            setLoadingVisible(false)
        }
    }

    override fun confirmPayment() {
        TrackingManager.dispatchAction(
            "clickAction",
            "Ricarica",
            mutableMapOf("buttonName" to "riepilogo_pagamenti_ricarica")
        )
    }

}
