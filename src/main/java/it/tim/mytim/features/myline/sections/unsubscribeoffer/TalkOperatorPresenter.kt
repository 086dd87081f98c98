/*
 * Sends a contact-number confirmation for the selected line and then shows either a thank-you
 * screen or an error. submitOperatorRequest fetches the line, builds the request body from the UI
 * model and calls the interactor. The result is handled on the main thread. The loading flag is
 * set before the call and cleared in both outcomes. Failures go through showError, which maps them
 * to error strings with a two-step fallback. Subscriptions are added to the inherited disposables.
 */
package it.tim.mytim.features.myline.sections.unsubscribeoffer

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.data.datasources.remote.dto.myline.UnsubscribeOfferContactNumberConfirmResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.isValidPhoneNumber
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.utils.StringsManager

class TalkOperatorPresenter(
    view: TalkOperatorContract.View,
    model: TalkOperatorUiModel
) : BasePresenter<TalkOperatorContract.View, TalkOperatorUiModel>(
    view, model), TalkOperatorContract.Presenter {
    companion object {
        val TAG = TalkOperatorPresenter::class.java.simpleName
    }

    // ---------------------------------------------------------------------------------------------
    // instance variables
    // ---------------------------------------------------------------------------------------------

    private var interactor = ConfirmUnsubscribeOfferInteractor()

    // ---------------------------------------------------------------------------------------------
    // methods
    // ---------------------------------------------------------------------------------------------

    fun buildThankYouModel(): DisableEditThankYouUiModel {
        return DisableEditThankYouUiModel(25, StringsManager.get("Offers_Termination_TV_Contact_Operator_TYP"))
            .apply {
                typeSubmessage = StringsManager.get("Offers_Termination_TV_Request_TYP")
            }
    }

    /**
     * Picks error strings in order. A NetworkException whose response code is ERR_013 gets that
     * entry. Anything else tries the offer-specific generic entry and, only if StringsManager
     * returns null for it, falls back to Generic_Error. The matching id is passed to the view with
     * the strings.
     */
    private fun showError(throwable: Throwable) {
        var errorId: String?
        var errorStrings: ErrorStrings? = null

        if (throwable is NetworkException && "ERR_013" == (throwable.response.errorCode)) {
            errorId = "ERR_013"
            errorStrings = StringsManager.getInstance().getErrorStrings("ERR_013")
        } else {
            errorId = "Generic_Unsubscribe_Offer_Mme_Error"
            errorStrings = StringsManager.getInstance().getErrorStrings("Generic_Unsubscribe_Offer_Mme_Error")
            // fall back to the generic error when no specific message is configured
            if (errorStrings == null) {
                errorId = "Generic_Error"
                errorStrings = StringsManager.getInstance().getErrorStrings("Generic_Error")
            }
        }

        view?.showError(errorStrings, errorId)
    }

    override fun isValidPhoneNumber(phoneNumber: String?): Boolean {
        return phoneNumber.isValidPhoneNumber()
    }

    override fun cancelRequest() {
        view?.setLoadingVisible(true)
        view?.hideLoader()
        view?.showLoader()
        view?.setLoadingVisible(false)
    }

    /**
     * Reads the selected line once, then confirms the contact number for its raw line number; type
     * is not used here. Both branches build the same DTO and differ only in which model identifier
     * they pass.
     */
    override fun submitOperatorRequest(type: Int, number: String?) {
        view?.setLoadingVisible(true)
        disposables.apply {
            add(sessionInteractor.getSelectedLineSingle()
                    .flatMap { consistence ->
                        return@flatMap if (consistence.isLandline) {
                            // Landlines use promotionId. If it is null, the !! throws inside
                            // flatMap, RxJava routes that to the error callback, and showError
                            // falls to the generic message.
                            interactor.confirmContactNumberUnsubscribe(consistence.lineNumberRaw, UnsubscribeOfferContactNumberConfirmResponseDTO(model.promotionId!!, number))
                        } else {
                            interactor.confirmContactNumberUnsubscribe(consistence.lineNumberRaw, UnsubscribeOfferContactNumberConfirmResponseDTO(model.dbssOfferCode!!, number))
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.setLoadingVisible(false)
                        view?.showThankYou(buildThankYouModel())
                    }, {
                        view?.setLoadingVisible(false)
                        showError(it)
                    })
            )
        }
    }
}
