/*
 * Presenter for a confirmation screen shown after an action on the selected line. On creation, it
 * reads the model's action type and picks which confirmation content the view renders. Its other
 * handlers either send analytics events or start one of two email requests. Every tracking and
 * email path first resolves the selected line from sessionInteractor, then acts on it. Each
 * subscription goes into the shared disposables, and the view and model are read through nullable
 * references, so each call does nothing once they are gone.
 */
package it.tim.mytim.features.topupsim.sections.disableeditthankyou

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.shared.utils.ZalbetiaManager
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.ValidationUtils
import timber.log.Timber
import java.util.HashMap

class DisableEditThankYouPresenter(
    view: DisableEditThankYouContract.View,
    model: DisableEditThankYouUiModel
) : BasePresenter<DisableEditThankYouContract.View, DisableEditThankYouUiModel>(
    view,
    model
), DisableEditThankYouContract.Presenter {

    /**
     * Only the two email methods use this, so tracking and rendering never touch it.
     */
    private val interactor = DisableEditThankYouInteractor()

    companion object {
        // Used as the Timber tag in every error callback below.
        val TAG = DisableEditThankYouPresenter::class.java.simpleName
    }

    override fun onViewCreated() {
        // The business id held by HeaderFactory is cleared on every creation, before the model is
        // checked, so this happens even when the model is null.
        HeaderFactory.resetBusinessId()
        // With a null model, no confirmation content is shown at all.
        model?.let {
            // Each action type has its own confirmation content on the view
            when (it.actionType) {
                // Action types without a branch, such as 22, 32 or anything above 46, reach the
                // else branch and return without showing anything.
                0 -> view?.showThankYouForActionType0()
                1 -> view?.showThankYouForActionType1()
                2 -> view?.showThankYouForActionType2()
                3 -> view?.showThankYouForActionType3()
                4 -> view?.showThankYouForActionType4()
                5 -> view?.showThankYouForActionType5()
                // Types 6, 9, 41, 43 and 44 hand the whole model to the view, while the rest need
                // no data.
                6 -> view?.showThankYouForActionType6(it)
                7 -> view?.showThankYouForActionType7()
                8 -> view?.showThankYouForActionType8()
                9 -> view?.showThankYouForActionType9(it)
                10 -> view?.showThankYouForActionType10()
                11 -> view?.showThankYouForActionType11()
                12 -> view?.showThankYouForActionType12()
                13 -> view?.showThankYouForActionType13()
                14 -> view?.showThankYouForActionType14()
                15 -> view?.showThankYouForActionType15()
                16 -> view?.showThankYouForActionType16()
                17 -> view?.showThankYouForActionType17()
                18 -> view?.showThankYouForActionType18()
                19 -> view?.showThankYouForActionType19()
                20 -> view?.showThankYouForActionType20()
                21 -> view?.showThankYouForActionType21()
                23 -> view?.showThankYouForActionType23()
                24 -> view?.showThankYouForActionType24()
                25 -> view?.showThankYouForActionType25()
                26 -> view?.showThankYouForActionType26()
                // Grouped types share one view method, and the action type is passed along so the
                // view can still tell them apart.
                27, 37 -> view?.showThankYouForActionTypes27Or37(it.actionType)
                28, 35, 38, 39 -> view?.showThankYouForActionTypes28Or35Or38Or39(it.actionType)
                29 -> view?.showThankYouForActionType29()
                30 -> view?.showThankYouForActionType30()
                31 -> view?.showThankYouForActionType31()
                33 -> view?.showThankYouForActionType33()
                34 -> view?.showThankYouForActionType34()
                36 -> view?.showThankYouForActionType36()
                40 -> view?.showThankYouForActionType40()
                41 -> view?.showThankYouForActionType41(it)
                42 -> view?.showThankYouForActionType42()
                43 -> view?.showThankYouForActionType43(it)
                44 -> view?.showThankYouForActionType44(it)
                // 45 and 46 are separate branches but call the same view method, differing only in
                // the type passed.
                45 -> view?.showThankYouForActionTypes45Or46(it.actionType)
                46 -> view?.showThankYouForActionTypes45Or46(it.actionType)
                else -> return
            }
        }
    }

    /**
     * The event depends on the model's fromPage: 2 gives an offer event, 1 gives a top-up event,
     * and any other value sends nothing.
     */
    override fun trackGoToDashboard() {
        val props = HashMap<String, String>()
        props["buttonName"] = "Torna in Home page"
        // fromPage 2 with a null or blank promotionName does not fall through to the fromPage 1
        // branch, so no event is sent.
        if (model?.fromPage == 2 && !model?.promotionName.isNullOrBlank()) {
            props["subsect1"] = "Offerte"
            props["sottopagina"] = "Dettaglio offerta"
            // With promotionId "A1" and promotionName "Promo", offerName becomes "A1-Promo";
            // without an id it is just "Promo".
            if(ValidationUtils.isNotEmptyString(model?.promotionId)){
                props["offerName"] = "${model?.promotionId}-${model?.promotionName}"
            }else{
                props["offerName"] = model?.promotionName ?: ""
            }
            // The event is dispatched only after the selected line resolves, so that tipolinea can
            // be added. If the line lookup fails, the error is only logged and no event goes out.
            disposables.add(sessionInteractor.getSelectedLineSingle().subscribe(
                { t ->
                    props["tipolinea"] = t.getLineKind()
                    TrackingManager.dispatchAction(
                        "ClickButton",
                        "La mia linea",
                        props
                    )
                },
                { t -> Timber.tag(TAG).v(t) }
            ))
        } else if (model?.fromPage == 1) {
            // This branch dispatches at once and carries no tipolinea, since it never reads the
            // selected line.
            props["subsect1"] = "rautomatica"
            TrackingManager.dispatchAction("ClickButton", "Ricarica", props)
        }
    }

    /**
     * The loader is shown, then the selected line's first component (the line number) is passed to
     * the interactor. The resulting Completable is observed on the main thread so the view can be
     * updated.
     */
    override fun sendRecognitionEmail() {
        view?.setLoadingVisible(true)
        disposables.add(sessionInteractor.getSelectedLineSingle()
            .flatMapCompletable { (lineNumber) ->
                interactor.sendEmailVerification(lineNumber)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The loader is hidden on both success and failure, so it never stays up after
                    // the request ends.
                    view?.setLoadingVisible(false)
                },
                { t: Throwable ->
                    view?.setLoadingVisible(false)
                    // Session expiry is checked first, and only errors it does not handle reach
                    // handleError.
                    if (!handleExpiredSession(t)) {
                        handleError(t)
                    }
                }
            ))
    }

    /**
     * This method and the next two follow the same pattern and differ only in buttonName. A failed
     * line lookup is logged and sends no event.
     */
    override fun trackCreateCodeIdentifier() {
        disposables.add(sessionInteractor.getSelectedLineSingle()
            .subscribe(
                { t ->
                    val map = HashMap<String, String>()
                    map["subsect1"] = "codice identificativo"
                    map["tipolinea"] = t.getLineKind()
                    map["buttonName"] = "crea codice Ok-chiudi"
                    TrackingManager.dispatchAction(
                        "ClickButton",
                        "Profilo",
                        map
                    )
                },
                { t -> Timber.tag(TAG).v(t) }
            ))
    }

    override fun trackModifyCodeIdentifier() {
        disposables.add(sessionInteractor.getSelectedLineSingle()
            .subscribe(
                { t ->
                    val map = HashMap<String, String>()
                    map["subsect1"] = "codice identificativo"
                    map["tipolinea"] = t.getLineKind()
                    map["buttonName"] = "Modifica codice identificativo OK-chiudi"
                    TrackingManager.dispatchAction(
                        "ClickButton",
                        "Profilo",
                        map
                    )
                },
                { t -> Timber.tag(TAG).v(t) }
            ))
    }

    override fun trackDeleteCodeIdentifier() {
        disposables.add(sessionInteractor.getSelectedLineSingle()
            .subscribe(
                { t ->
                    val map = HashMap<String, String>()
                    map["subsect1"] = "codice identificativo"
                    map["tipolinea"] = t.getLineKind()
                    map["buttonName"] = "Cancella codice indentificativo-OK-chiudi"
                    TrackingManager.dispatchAction(
                        "ClickButton",
                        "Profilo",
                        map
                    )
                },
                { t -> Timber.tag(TAG).v(t) }
            ))
    }

    /** The account is gone: the user is taken to the login. */
    override fun onDeleteAccountClosed() {
        view?.showLogin()
    }

    /**
     * The form is requested by its fixed id. Completion and failure are both only logged, so the
     * presenter and view are unaffected either way.
     */
    override fun onSurveyClicked() {
        disposables.add(
            ZalbetiaManager.getInstance().showForm(
                "6839"
            )
                .subscribe(
                    {
                        Timber.tag(TAG).e("Show Form %s", "Completed")
                    },
                    { t -> Timber.tag(TAG).v(t) }
                )
        )
    }

    /**
     * Follows the same flow as sendRecognitionEmail, including loader handling and session-expiry
     * checks, but calls updateEmailInvoice with the line number.
     */
    override fun sendCertificateEmail() {
        view?.setLoadingVisible(true)
        disposables.add(sessionInteractor.getSelectedLineSingle()
            .flatMapCompletable { (lineNumber) ->
                interactor.updateEmailInvoice(lineNumber)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view?.setLoadingVisible(false)
                },
                { t: Throwable ->
                    view?.setLoadingVisible(false)
                    // As in the recognition email, expired sessions are handled before the generic
                    // error path.
                    if (!handleExpiredSession(t)) {
                        handleError(t)
                    }
                }
            ))
    }
}
