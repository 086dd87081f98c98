/*
 * Drives a web-callback screen. It asks a callback interactor to call a given phone number, hides
 * the loading indicator when the request ends, and turns the reply into either a thank-you model
 * or one of two error messages. Most user steps also send an analytics event, and the model's
 * fromPage value picks the event name, section and parameters. Several of those events need line
 * data, so they first subscribe to the selected-line Single and send the event only when it emits,
 * logging any failure. Each subscription is added to the disposables container from the base
 * presenter.
 */
package it.tim.mytim.features.myline.sections.webcallback

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel
import it.tim.domain.models.webcallback.WebCallbackResultUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

/**
 * The presenter only reads the model, and every access goes through a safe call, so a null model
 * falls through to the default branches or to zero.
 */
class OfferWebCallbackPresenter(
        view: OfferWebCallbackContract.View,
        model: AvailabilityWebCallbackUiModel
) : BasePresenter<OfferWebCallbackContract.View, AvailabilityWebCallbackUiModel>(view, model), OfferWebCallbackContract.Presenter {

    companion object {
        /**
         * Simple class name, used as the Timber tag for the verbose logs written when a
         * selected-line lookup fails.
         */
        private val TAG = OfferWebCallbackPresenter::class.java.simpleName
    }

    /**
     * Picks string-table keys by fromPage: 13 and 14 get the magnifica texts, 15 gets the
     * tim_wifi_power texts, and any other value, null included, gets the generic WCB_TYP texts.
     * All branches share the title key, actionType 23, the offer name and id, and a fromPage
     * fallback of 0. If the string map is null, every text field is null.
     */
    private fun buildThankYouUiModel(): DisableEditThankYouUiModel {
        val strings = StringsManager.getInstance().stringMap

        // Pages 13, 14 and 15 use dedicated texts, 15 has its own wording
        return when (model?.fromPage){
            13,
            14,
            15 -> {
                DisableEditThankYouUiModel(
                        typeSubmessage = strings?.get(if (model?.fromPage == 15)
                            "WCB_TYP_tim_wifi_power_second_text" else "WCB_TYP_magnifica_second_text"),
                        actionType = 23,
                        typMessage = strings?.get(if (model?.fromPage == 15)
                            "WCB_TYP_tim_wifi_power_first_text" else "WCB_TYP_magnifica_first_text"),
                        title = strings?.get("WCB_TYP_title"),
                        serviceName = model?.offerName,
                        promotionId = model?.offerId,
                        fromPage = model?.fromPage ?: 0
                )
            }

            else -> {
                DisableEditThankYouUiModel(
                        typeSubmessage = strings?.get("WCB_TYP_second_text"),
                        actionType = 23,
                        typMessage = strings?.get("WCB_TYP_first_text"),
                        title = strings?.get("WCB_TYP_title"),
                        serviceName = model?.offerName,
                        promotionId = model?.offerId,
                        fromPage = model?.fromPage ?: 0
                )
            }
        }

    }

    /**
     * Sends the initial screen-state event. fromPage 2 with a non-blank offer name waits for the
     * selected line so the line kind can be included. fromPage 1 sends at once with fixed
     * parameters, and any other value sends nothing.
     */
    override fun checkAvailability() {
        if (model?.fromPage == 2 &&
                model?.offerName.isNullOrBlank().not()) {
            // The offerName parameter joins id and name with a dash when the id is non-blank: id
            // A1 and name Smart give A1-Smart. A blank id gives the name alone, or an empty string
            // if the name is null; the same rule recurs in the other fromPage 2 events.
            disposables.add(
                    sessionInteractor.getSelectedLineSingle()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { consistenceLineUiModel ->
                                        TrackingManager.dispatchState(
                                            "WCB Modifica pagamento - Servizio non attivo",
                                            "La mia linea",
                                            mutableMapOf(
                                                "tipolinea" to consistenceLineUiModel.getLineKind(),
                                                "subsect1" to "Offerte",
                                                "sottopagina" to "Dettaglio offerta",
                                                "offerName" to if(!model?.offerId.isNullOrBlank()) "${model?.offerId}-${model?.offerName}" else model?.offerName.orEmpty()
                                            )
                                        )
                                    },
                                    { Timber.tag(TAG).v(it) }
                            )
            )
        } else if (model?.fromPage == 1) {
            TrackingManager.dispatchState(
                "WCB Modifica pagamento - Servizio non attivo",
                "Ricarica",
                mutableMapOf("subsect1" to "rautomatica")
            )
        }
    }

    /**
     * Records the button tap first, then shows loading and asks the interactor for a callback,
     * passing fromPage or 0 when it is absent.
     */
    override fun requestCallback(phoneNumber: String) {
        trackAction("WCB - Chiamami subito")

        view?.setLoadingVisible(true)
        disposables.add(
                webCallbackInteractor.requestWebCallback(phoneNumber, model?.fromPage ?: 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // Loading is hidden before the result is examined, in both the
                                    // success and the failure branch, so the indicator does not
                                    // outlive the request.
                                    view?.setLoadingVisible(false)
                                    processCallResult(it)
                                },

                                {
                                    view?.setLoadingVisible(false)

                                    // If handleExpiredSession returns true, the base presenter has
                                    // dealt with the failure and no error is shown. Otherwise the
                                    // code is read only from a NetworkException that has a
                                    // response. Any other throwable, or a missing response, yields
                                    // null and falls to the generic error.
                                    if(handleExpiredSession(it).not()){
                                        // "02": no operators available
                                        if ("02" == (it as? NetworkException)?.response?.code) {
                                            showNoOperators()
                                        } else {
                                            showGenericError()
                                        }
                                    }
                                }
                        )
        )
    }

    /**
     * Sends a click event for buttonName. fromPage 2 with a non-blank offer name uses the
     * line-aware parameters seen in checkAvailability. Otherwise the branch is chosen by fromPage,
     * and values with no branch send nothing.
     */
    fun trackAction(buttonName: String){
        // Filled only by the fromPage 1 and 14/15 branches; the section-event branches pass their
        // values as named arguments instead.
        val parameters = hashMapOf<String, String>()

        if (model?.fromPage == 2 &&
            model?.offerName.isNullOrBlank().not()) {
            // This subscription has no observeOn, so the event is sent on whatever thread the
            // Single emits on.
            disposables.add(sessionInteractor.getSelectedLineSingle()
                .subscribe({
                   TrackingManager.dispatchAction(
                        "ClickButton",
                        "La mia linea",
                        mutableMapOf(
                            "subsect1" to "Offerte",
                            "sottopagina" to "Dettaglio offerta",
                            "tipolinea" to it.getLineKind(),
                            "buttonName" to buttonName,
                            "offerName" to if(!model?.offerId.isNullOrBlank()) "${model?.offerId}-${model?.offerName}" else model?.offerName.orEmpty()
                        )
                    )
                }, {
                    Timber.tag(TAG).v(it)
                })
            )
        } else {
            when (model?.fromPage) {
                // Sent immediately, because this branch needs no line data.
                1 -> {
                    parameters["subsect1"] = "rautomatica"
                    parameters["buttonName"] = buttonName
                    TrackingManager.dispatchAction(
                        "ClickButton",
                        "Ricarica",
                        parameters
                    )
                }
                // Sections 5, 4 and 6 differ only in subsect1: null for 5, and a fixed label each
                // for 4 and 6.
                5 -> {
                    TrackingManager.trackSectionEvent(
                        section = 5,
                        subsect1 = null,
                        buttonName = buttonName,
                        sottopagina = null,
                        errorCode = null
                    )
                }

                4 -> {
                    TrackingManager.trackSectionEvent(
                        section = 4,
                        subsect1 = "Verifica Linea Fissa",
                        buttonName = buttonName,
                        sottopagina = null,
                        errorCode = null
                    )
                }

                6 -> {
                    TrackingManager.trackSectionEvent(
                        section = 6,
                        subsect1 = "modale",
                        buttonName = buttonName,
                        sottopagina = null,
                        errorCode = null
                    )
                }

                // Line kind and offer profile are known only after the selected line emits, so the
                // shared parameters map is filled inside the callback.
                14, 15 ->{
                    disposables.add(
                        sessionInteractor.getSelectedLineSingle()
                            .subscribe(
                                { consistenceLineUiModel ->
                                    parameters["tipolinea"] = consistenceLineUiModel.getLineKind()
                                    parameters["userClass"] = consistenceLineUiModel.lineOfferProfile
                                    parameters["buttonName"] = "chiamami subito"
                                    TrackingManager.dispatchAction(
                                        "ClickButton",
                                        "assistenza",
                                        parameters
                                    )
                                },
                                { throwable ->
                                    Timber.tag(TAG).v(
                                        throwable
                                    )
                                }
                            )
                    )
                }
            }
        }


    }

    /**
     * Sends the page-state event for the result page. For sections 5, 4 and 6 it forwards
     * errorCode. Section 5 reports pageAction as buttonName, while 4 and 6 report it as
     * sottopagina. fromPage 2 also needs a non-blank offer name, and 14 or 15 delegate to
     * showEsitoTrack with a positive outcome.
     */
    fun trackPageEvent(pageAction: String, errorCode: String? = null) {

        when (model?.fromPage) {
            2 -> {
                if (model?.offerName.isNullOrBlank().not()) {
                    disposables.add(
                            sessionInteractor.getSelectedLineSingle()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            { consistenceLineUiModel ->
                                                TrackingManager.dispatchState(
                                                        "WCB Modifica pagamento - Thank you page",
                                                        "La mia linea",
                                                        mutableMapOf(
                                                            "subsect1" to "Offerte",
                                                            "sottopagina" to "Dettaglio offerta",
                                                            "tipolinea" to consistenceLineUiModel.getLineKind(),
                                                            "offerName" to
                                                                if(!model?.offerId.isNullOrBlank()) "${model?.offerId}-${model?.offerName}" else model?.offerName.orEmpty()
                                                        )
                                                )
                                            },
                                            { Timber.tag(TAG).v(it) }
                                    )
                    )
                }

            }
            1 -> {
                TrackingManager.dispatchState(
                        "WCB Modifica pagamento - Thank you page",
                        "Ricarica",
                        mutableMapOf("subsect1" to "rautomatica")
                )
            }

            5 -> {
                TrackingManager.trackSectionEvent(
                    section = 5,
                    subsect1 = null,
                    buttonName = pageAction,
                    sottopagina = null,
                    errorCode = errorCode
                )
            }
            4 -> {
                TrackingManager.trackSectionEvent(
                    section = 4,
                    subsect1 = "Verifica Linea Fissa",
                    buttonName = null,
                    sottopagina = pageAction,
                    errorCode = errorCode
                )
            }
            6 -> {
                TrackingManager.trackSectionEvent(
                    section = 6,
                    subsect1 = "modale",
                    buttonName = null,
                    sottopagina = pageAction,
                    errorCode = errorCode
                )
            }
            14, 15 -> showEsitoTrack(true)
        }
    }

    /**
     * Only fromPage 4, 5, 6 and 14 emit anything here, each through trackPageEvent with the fixed
     * action WCB-Fuori orario. Page 5 drops errorCode, so its event carries the default null
     * whatever is passed.
     */
    fun trackOutOfHours(errorCode: String? = null) {

        when (model?.fromPage) {
            5 -> {
                trackPageEvent("WCB-Fuori orario")
            }
            4, 6, 14 -> {
                trackPageEvent("WCB-Fuori orario", errorCode)
            }
        }
    }

    /**
     * Fetches the selected line to prefill the phone number. On failure the view gets an empty
     * string instead. showCurrentState runs in both branches, so the screen moves on whether or
     * not the lookup succeeds.
     */
    override fun onConfirmClicked() {
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { consistenceLineUiModel ->
                            view?.showPhoneNumber(consistenceLineUiModel.lineNumber)
                            showCurrentState()
                        },
                        {
                            Timber.tag(TAG).v(it)
                            view?.showPhoneNumber("")
                            showCurrentState()
                        }
                )
        )
    }

    /**
     * Only an explicit true counts as available, so false and a null model or flag both take the
     * second branch.
     */
    fun showCurrentState() {
        if (model?.isServiceAvailable == true) {
            view?.showError()
        } else {
            // Out-of-hours tracking uses the error code stored in the model and runs before the
            // view changes.
            trackOutOfHours(model?.errorCode)
            view?.showLoading()
        }
    }

    /**
     * resultDescription is compared to OK ignoring case, so ok or Ok also succeed. Any other
     * value, null included, takes the generic error path. On success the page event is sent with
     * an empty error code before the thank-you model is built.
     */
    fun processCallResult(responseModel: WebCallbackResultUiModel) {
        if ("OK".equals(responseModel.resultDescription, true)) {
            trackPageEvent("WCB-OK", "")
            view?.showThankYou(buildThankYouUiModel())
        } else {
            showGenericError()
        }
    }

    /**
     * Sends the closing state event. fromPage 2 follows the line-aware rule of checkAvailability
     * and 1 uses fixed parameters. For 14 or 15 the event carries line kind and offer profile
     * under assistenza, and other values send nothing.
     */
    override fun onCloseClicked() {
        if (model?.fromPage == 2 &&
                model?.offerName.isNullOrBlank().not()) {
            disposables.add(
                    sessionInteractor.getSelectedLineSingle()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { consistenceLineUiModel ->
                                        TrackingManager.dispatchState(
                                                "Modifica pagamento",
                                                "La mia linea",
                                                mutableMapOf(
                                                    "tipolinea" to consistenceLineUiModel.getLineKind(),
                                                    "subsect1" to "Offerte",
                                                    "sottopagina" to "Dettaglio offerta",
                                                    "offerName" to
                                                        if(!model?.offerId.isNullOrBlank()) "${model?.offerId}-${model?.offerName}" else model?.offerName.orEmpty()
                                                )
                                        )
                                    },
                                    { Timber.tag(TAG).v(it) }
                            )
            )
        } else {
            when (model?.fromPage) {
                1 -> {
                    TrackingManager.dispatchState(
                            "Modifica pagamento",
                            "Ricarica",
                            mutableMapOf("subsect1" to "rautomatica")
                    )
                }
                14, 15 -> {
                    disposables.add(sessionInteractor.getSelectedLineSingle()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { consistenceLineUiModel ->
                                        TrackingManager.dispatchState("wcb magnifica", "assistenza",
                                                mutableMapOf(
                                                    "tipolinea" to consistenceLineUiModel.getLineKind(),
                                                    "userClass" to consistenceLineUiModel.lineOfferProfile
                                                ))
                                    },
                                    { Timber.tag(TAG).v(it) }
                                )
                            )
                }
            }
        }
    }

    /**
     * Records a negative outcome, which has effect only for fromPage 14 or 15. It then shows the
     * error text looked up by key and passes the same key to the view.
     */
    fun showGenericError() {
        showEsitoTrack(false)
        view?.showError(StringsManager.getInstance().getErrorStrings("Magnifica_Generic_Error"), "Magnifica_Generic_Error")
    }

    /**
     * Same steps as showGenericError but with the no-operators key. It is reached only when the
     * callback request fails with a NetworkException whose response code is 02.
     */
    private fun showNoOperators() {
        showEsitoTrack(false)
        view?.showError(StringsManager.getInstance().getErrorStrings("Magnifica_No_Operators"), "Magnifica_No_Operators")
    }

    /**
     * The guard limits the outcome event to fromPage 14 and 15; for any other value, null model
     * included, nothing is subscribed. The event carries the offer profile and the outcome label
     * Esito OK or Esito KO.
     */
    private fun showEsitoTrack(status: Boolean) {
        if (model?.fromPage != 14 && model?.fromPage != 15) {
            return
        }
        disposables.add(
                sessionInteractor.getSelectedLineSingle()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { consistenceLineUiModel ->
                                    TrackingManager.dispatchState("wcb magnifica", "assistenza",
                                            mutableMapOf(
                                                    "userClass" to consistenceLineUiModel.getOfferProfile(),
                                                    "esito" to if(status) "Esito OK" else "Esito KO")
                                    )
                                },
                                { Timber.tag(TAG).v(it) }
                        )
        )
    }

}
