/*
 * Drives the screen where a user creates their first identifier code. It fills the view's texts
 * from StringsManager and re-checks the typed code on every change and focus change, which sets
 * the error text, the criteria visibility and the confirm button. It then submits the code through
 * CodeIdentifierInteractor and opens a thank-you screen on success. Every Rx subscription, for the
 * submission and for each analytics event, goes into the presenter's disposables and delivers on
 * the Android main thread. Each tracking call first fetches the selected line so that the event
 * carries its line kind.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.firstaccess

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.user.codeidentifier.CodeIdentifierFirstAccessUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.isValidPinLength
import it.tim.mytim.extensions.isValidPinSequence
import it.tim.mytim.features.profile.sections.codeidentifier.CodeIdentifierInteractor
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class CodeIdentifierFirstAccessPresenter(
    view: CodeIdentifierFirstAccessContract.View,
    model: CodeIdentifierFirstAccessUiModel
) : BasePresenter<CodeIdentifierFirstAccessContract.View, CodeIdentifierFirstAccessUiModel>(view, model),
    CodeIdentifierFirstAccessContract.Presenter {

    /**
     * Only onConfirmPin uses this interactor.
     */
    private val interactor = CodeIdentifierInteractor()
    /**
     * Read once at construction, so they stay null if the string map or key was missing then, and
     * setNewCodeError receives null.
     */
    private val sequenceError: String?
    private val lengthError: String?

    init {
        val values = StringsManager.instance.stringMap
        sequenceError = values?.get("StrongPin_firstAccess_error_sequence")
        lengthError = values?.get("StrongPin_firstAccess_error_length")
    }

    override fun bindTexts() {
        // The map is read again on each call, and each missing key falls back to an empty string,
        // so the view never receives null here, unlike the two error fields.
        val values = StringsManager.instance.stringMap
        view?.setToolbarTitle(values?.get("StrongPin_firstAccess_toolbar") ?: "")
        view?.setHeader(
            values?.get("StrongPin_firstAccess_title") ?: "",
            values?.get("StrongPin_firstAccess_message") ?: ""
        )
        view?.setCriteria(
            values?.get("StrongPin_firstAccess_criteria_title") ?: "",
            values?.get("StrongPin_firstAccess_criteria_1") ?: "",
            values?.get("StrongPin_firstAccess_criteria_2") ?: ""
        )
        view?.setNewCodeHint(values?.get("StrongPin_firstAccess_hint") ?: "")
        view?.setConfirmLabel(values?.get("StrongPin_firstAccess_cta") ?: "")
    }

    /**
     * Only analytics happens here, and submission goes through onConfirmPin. A failed line lookup
     * is logged at verbose level and the event is dropped.
     */
    override fun trackConfirmButtonClick() {
        disposables.add(sessionInteractor.getSelectedLineSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { user ->
                    TrackingManager.dispatchAction(
                        "ClickButton",
                        "Profilo",
                        mutableMapOf(
                            "subsect1" to "codice identificativo",
                            "tipolinea" to user.getLineKind(),
                            "buttonName" to "conferma codice"
                        )
                    )
                },
                { error ->
                    Timber.tag(TAG).v(error)
                }
            )
        )
    }

    /**
     * Uses the real length of newCode, with null counting as 0. Gaining focus only clears the
     * error, whatever the text. On losing focus, 0 characters shows all criteria, 1 to 4 shows the
     * length error, exactly 5 shows the sequence error only when isNotSequentialCode fails, and 6
     * or more clears the error and hides the criteria. For example, losing focus with "123" gives
     * the length error and all criteria.
     */
    override fun onFocusChanged(hasFocus: Boolean, newCode: String?) {
        val length = newCode?.length ?: 0
        when {
            hasFocus -> view?.setNewCodeError()
            length == 0 -> {
                view?.showAllCriteria()
                view?.setNewCodeError()
            }
            length in 1 until 5 -> {
                view?.setNewCodeError(lengthError)
                view?.showAllCriteria()
            }
            length == 5 -> {
                if (!isNotSequentialCode(newCode)) {
                    view?.setNewCodeError(sequenceError)
                    view?.showCriteria()
                } else {
                    view?.setNewCodeError()
                    view?.hideCriteria()
                }
            }
            else -> {
                view?.setNewCodeError()
                view?.hideCriteria()
            }
        }
    }

    /**
     * Every branch tests the caller-supplied newCodeLength rather than newCode's own length, while
     * both pin checks run on newCode itself.
     */
    override fun onCodeChanged(newCode: String?, newCodeLength: Int) {
        // Holds the result of isNotSequentialCode, so true means the sequence check passed.
        val isSequentialCode = isNotSequentialCode(newCode)
        val isNotRepeatedCode = isNotRepeatedCode(newCode)
        // A code is accepted only with 5 characters and when both pin checks pass
        if (newCodeLength == 5 && isSequentialCode && isNotRepeatedCode) {
            view?.hideCriteria()
            view?.setNewCodeError()
            view?.setConfirmEnabled(true)
            view?.hideKeyboard()
        } else {
            // Any rejection disables confirm first, and the branches below only choose which hint
            // to show.
            view?.setConfirmEnabled(false)
            when {
                newCodeLength == 0 -> {
                    view?.showAllCriteria()
                    view?.setNewCodeError()
                }
                newCodeLength in 1 until 5 -> {
                    view?.setNewCodeError(lengthError)
                    view?.showAllCriteria()
                }
                // A 5-character code that passes the sequence check but fails isNotRepeatedCode
                // reaches the else branch. It is rejected with no error text and with the criteria
                // hidden.
                newCodeLength == 5 && !isSequentialCode -> {
                    view?.setNewCodeError(sequenceError)
                    view?.showCriteria()
                }
                else -> {
                    view?.setNewCodeError()
                    view?.hideCriteria()
                }
            }
        }
    }

    /**
     * Delegates to the isValidPinLength extension, and its result is the second condition for
     * enabling confirm in onCodeChanged.
     */
    fun isNotRepeatedCode(newCode: String?): Boolean {
        return newCode.isValidPinLength()
    }

    /**
     * Delegates to isValidPinSequence, where true means the check passed. Both the change handler
     * and the focus handler show sequenceError for a 5-character code when this returns false.
     */
    fun isNotSequentialCode(newCode: String?): Boolean {
        return newCode.isValidPinSequence()
    }

    override fun onConfirmPin(newPin: String) {
        // Loading is shown before subscribing and is hidden on both the success path and the error
        // path.
        view?.setLoadingVisible(true)
        disposables.add(
            interactor.submitPin(newPin)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onPinCreated() },
                    { error ->
                        trackResultKo()
                        // Runs after the KO event has been queued, so a failure is tracked even
                        // when the expired-session handler takes over.
                        view?.setLoadingVisible(false)
                        // When handleExpiredSession returns true, the generic handleError is
                        // skipped, so each error is handled only once.
                        if (handleExpiredSession(error)) return@subscribe
                        handleError(error)
                    }
                )
        )
    }

    /**
     * Success path: it queues the OK event, hides loading, then opens the thank-you screen with
     * texts built at this moment.
     */
    private fun onPinCreated() {
        trackResultOk()
        view?.setLoadingVisible(false)
        view?.navigateToThankYou(buildThankYouUiModel())
    }

    /**
     * Missing string keys are passed as null rather than defaulted to empty, and actionType is the
     * fixed value 29 for this flow.
     */
    private fun buildThankYouUiModel(): DisableEditThankYouUiModel {
        val strings = StringsManager.instance.stringMap
        return DisableEditThankYouUiModel(
            title = strings?.get("StrongPin_firstAccess_typ_title"),
            actionType = 29,
            typMessage = strings?.get("StrongPin_firstAccess_typ_message"),
            ctaText = strings?.get("StrongPin_firstAccess_typ_cta")
        )
    }

    /**
     * Sends the screen-state event for code creation. Like the other tracking methods, it waits
     * for the selected line and only logs a failed lookup.
     */
    override fun trackCreateAccess() {
        disposables.add(sessionInteractor.getSelectedLineSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { user ->
                    TrackingManager.dispatchState(
                        "Crea codice identificativo",
                        "Profilo",
                        mutableMapOf(
                            "subsect1" to "codice identificativo",
                            "tipolinea" to user.getLineKind()
                        )
                    )
                },
                { error ->
                    Timber.tag(TAG).v(error)
                }
            )
        )
    }

    /**
     * Called from the error handler in onConfirmPin for every submission failure, including
     * expired sessions.
     */
    fun trackResultKo() {
        disposables.add(sessionInteractor.getSelectedLineSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { user ->
                    TrackingManager.dispatchState(
                        "Creazione codice KO",
                        "Profilo",
                        mutableMapOf(
                            "subsect1" to "codice identificativo",
                            "tipolinea" to user.getLineKind(),
                            "esito" to "Esito KO"
                        )
                    )
                },
                { error ->
                    Timber.tag(TAG).v(error)
                }
            )
        )
    }

    /**
     * Called only from onPinCreated, before navigation. The event is dispatched only once the
     * selected line arrives on the main thread, not before onPinCreated continues.
     */
    fun trackResultOk() {
        disposables.add(sessionInteractor.getSelectedLineSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { user ->
                    TrackingManager.dispatchState(
                        "Creazione codice OK",
                        "Profilo",
                        hashMapOf(
                            "subsect1" to "codice identificativo",
                            "tipolinea" to user.getLineKind(),
                            "esito" to "Esito OK"
                        )
                    )
                },
                { error ->
                    Timber.tag(TAG).v(error)
                }
            )
        )
    }

    companion object {
        /**
         * Tags the verbose Timber logs written when a line lookup for tracking fails.
         */
        private val TAG = CodeIdentifierFirstAccessPresenter::class.java.simpleName
    }
}
