/*
 * Drives the screen where the user types a new identifier code and confirms it. Focus and text
 * changes are checked against the length and sequence extension rules, which show a localized
 * error, a valid mark or the default state, and enable confirm only for an acceptable code.
 * Confirming saves the code through the interactor and then shows either a thank-you model or the
 * shared error handling. Each tracking method subscribes to the selected line from the session
 * interactor to attach its line kind. Every subscription goes into the base presenter's
 * disposables.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.modify

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.isValidPinLength
import it.tim.mytim.extensions.isValidPinSequence
import it.tim.mytim.features.profile.sections.codeidentifier.CodeIdentifierInteractor
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class CodeIdentifierModifyPresenter(
        view: CodeIdentifierModifyContract.View,
        model: CodeIdentifierModifyUiModel
) : BasePresenter<CodeIdentifierModifyContract.View, CodeIdentifierModifyUiModel>(view, model),
        CodeIdentifierModifyContract.Presenter {

    /**
     * Created per presenter and used only by onClickBtnConfirm to save the new code.
     */
    private val interactor = CodeIdentifierInteractor()
    /**
     * Both messages are read once, at construction, so later changes to the strings map are not
     * seen. Either one is null when the map or its key is missing, and that null is then passed
     * straight to setNewCodeError.
     */
    private val errorSequenceMessage: String?
    private val errorLengthMessage: String?

    init {
        val stringsMap = StringsManager.getInstance().stringMap
        errorSequenceMessage = stringsMap?.get("StrongPin_firstAccess_error_sequence")
        errorLengthMessage = stringsMap?.get("StrongPin_firstAccess_error_length")
    }

    /**
     * Texts are looked up at call time, when the save succeeds. Each text is null if its key is
     * absent, since there is no empty-string fallback here.
     */
    private fun buildCodeExistsModel(): DisableEditThankYouUiModel {
        val stringsMap = StringsManager.getInstance().stringMap

        return DisableEditThankYouUiModel(
                actionType = 30,
                title = stringsMap?.get("StrongPin_codeExists_modify_typ_title"),
                typMessage = stringsMap?.get("StrongPin_codeExists_modify_typ_message"),
                ctaText = stringsMap?.get("StrongPin_codeExists_modify_typ_cta"))
    }

    /**
     * Despite its name, this only delegates to the length extension. It is consulted only by
     * onCodeTextChanged and never by onFocusChanged.
     */
    private fun isSafeCode(newCode: String?): Boolean {
        return newCode.isValidPinLength()
    }

    /**
     * Delegates to the sequence extension. Both change handlers negate its result to detect a bad
     * sequence at length 5.
     */
    private fun isValidPin(newCode: String?): Boolean {
        return newCode.isValidPinSequence()
    }

    /**
     * Focus gain just calls setNewCodeError with no argument. On focus loss the branch depends on
     * length: 0 clears status, 1 to 4 shows the length error, and 5 with a bad sequence shows the
     * sequence error. Any other length, including a valid 5 or anything over 5, shows the default
     * state. For example, "123" losing focus shows the length error. This handler never changes
     * the confirm button.
     */
    override fun onFocusChanged(hasFocus: Boolean, newCode: String?) {

        // A null code counts as length 0, so it takes the same path as an empty field.
        val newCodeLength = newCode?.length ?: 0

        if (hasFocus) {
            view?.setNewCodeError()
        } else if (newCodeLength == 0) {
            view?.clearCodeStatus()
            view?.setNewCodeError()
        } else if (newCodeLength in 1..4) {
            view?.setNewCodeError(errorLengthMessage)
            view?.clearCodeStatus()
        } else if (newCodeLength == 5 && !isValidPin(newCode)) {
            view?.setNewCodeError(errorSequenceMessage)
            view?.showCodeError()
        } else {
            view?.setNewCodeError()
            view?.showDefaultState()
        }
    }

    /**
     * The length comes from the caller and is never recomputed from newCode, so the two are
     * assumed to agree. Confirm is enabled only when the length is 5 and both extension checks
     * pass.
     */
    override fun onCodeTextChanged(newCode: String?, newCodeLength: Int) {

        // Computed once and reused by both the enabling condition and the sequence-error branch
        // below.
        val isInvalidSequence = !isValidPin(newCode)
        if (newCodeLength == 5 && !isInvalidSequence && isSafeCode(newCode)) {
            view?.showDefaultState()
            view?.setNewCodeError(null)
            view?.setConfirmEnabled(true)
            view?.showCodeValid()
        } else {
            // Disabled before any other branch runs, so every state except the valid one leaves
            // confirm off.
            view?.setConfirmEnabled(false)
            if (newCodeLength == 0) {
                view?.clearCodeStatus()
                view?.setNewCodeError()
            } else if (newCodeLength in 1..4) {
                view?.setNewCodeError(errorLengthMessage)
                view?.clearCodeStatus()
            } else if (newCodeLength == 5 && isInvalidSequence) {
                view?.setNewCodeError(errorSequenceMessage)
                view?.showCodeError()
            } else {
                view?.setNewCodeError()
                view?.showDefaultState()
            }
        }
    }

    /**
     * Records the failed-save state page with the selected line's kind. A failure to get the line
     * is only logged under TAG.
     */
    fun trackCodeIdentifierModifyResultKo() {
        disposables.add(
                sessionInteractor.selectedLineSingle
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer {
                                    TrackingManager.dispatchState(
                                            "Modifica codice indentificativo-KO",
                                            "Profilo",
                                            hashMapOf<String, String> (
                                                    "subsect1" to "codice identificativo",
                                                    "tipolinea" to it.getLineKind(),
                                                    "esito" to "Esito KO")
                                    )
                                },
                                Consumer { err -> Timber.tag(TAG).e(err) }
                        )
        )
    }

    /**
     * Same as the KO tracker apart from the page name and the esito value, and it is called from
     * the save success path.
     */
    fun trackCodeIdentifierModifyResultOk() {
        disposables.add(
                sessionInteractor.selectedLineSingle
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer {
                                    TrackingManager.dispatchState(
                                            "Modifica codice indentificativo-OK",
                                            "Profilo",
                                            hashMapOf<String, String> (
                                                    "subsect1" to "codice identificativo",
                                                    "tipolinea" to it.getLineKind(),
                                                    "esito" to "Esito OK")
                                    )
                                },
                                Consumer { err -> Timber.tag(TAG).e(err) }
                        )
        )
    }

    /**
     * Sends a ClickButton action rather than a state. It is tagged with the confirm button's name
     * instead of an outcome.
     */
    override fun trackModifyCodeIdentifierBtnConfirm() {
        disposables.add(
                sessionInteractor.selectedLineSingle
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer {
                                    TrackingManager.dispatchAction(
                                            "ClickButton",
                                            "Profilo",
                                            hashMapOf<String, String> (
                                                    "subsect1" to "codice identificativo",
                                                    "tipolinea" to it.getLineKind(),
                                                    "buttonName" to "Modifica codice indentificativo-conferma")
                                    )
                                },
                                Consumer { err -> Timber.tag(TAG).e(err) }
                        )
        )
    }

    /**
     * Every missing key falls back to an empty string here, unlike the error messages and
     * thank-you texts, which stay null.
     */
    override fun loadTexts() {
        val stringsMap = StringsManager.getInstance().stringMap
        view?.setToolbarTitle(stringsMap?.get("StrongPin_codeExists_modify_toolbar") ?: "")
        view?.showCriteria(
                title = stringsMap?.get("StrongPin_codeExists_modify_criteria_title") ?: "",
                criteria1 = stringsMap?.get("StrongPin_codeExists_modify_criteria_1") ?: "",
                criteria2 = stringsMap?.get("StrongPin_codeExists_modify_criteria_2") ?: "")
        view?.setHint(stringsMap?.get("StrongPin_firstAccess_hint") ?: "")
        view?.setCtaLabel(stringsMap?.get("StrongPin_codeExists_modify_cta") ?: "")
    }

    /**
     * Loading is shown before the save starts and hidden on both outcomes. Tracking is fired first
     * in each branch, so it runs even when the view is gone.
     */
    override fun onClickBtnConfirm(newPin: String) {
        view?.setLoadingVisible(true)
        disposables.add(
                interactor.savePin(newPin)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Action {
                                    trackCodeIdentifierModifyResultOk()
                                    view?.setLoadingVisible(false)
                                    // The thank-you model is built now, after success, so it uses
                                    // the strings present at that moment.
                                    view?.showThankYou(buildCodeExistsModel())
                                },
                                Consumer {
                                    trackCodeIdentifierModifyResultKo()
                                    view?.setLoadingVisible(false)

                                    // If the base presenter handles the error as an expired
                                    // session, handleError is skipped.
                                    if (handleExpiredSession(it)) return@Consumer

                                    handleError(it)
                                })
        )
    }

    /**
     * Access tracking carries only the subsection and line kind, with no esito entry.
     */
    override fun trackModifyCodeIdentifierAccess() {
        disposables.add(
                sessionInteractor.selectedLineSingle
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer {
                                    TrackingManager.dispatchState(
                                            "Modifica codice indentificativo",
                                            "Profilo",
                                            hashMapOf<String, String> (
                                                    "subsect1" to "codice identificativo",
                                                    "tipolinea" to it.getLineKind())
                                    )
                                },
                                Consumer { err -> Timber.tag(TAG).e(err) }
                        )
        )
    }

    companion object {
        /**
         * Used only to tag the logs of failed line lookups in the tracking subscriptions.
         */
        private val TAG = CodeIdentifierModifyPresenter::class.java.simpleName
    }
}
