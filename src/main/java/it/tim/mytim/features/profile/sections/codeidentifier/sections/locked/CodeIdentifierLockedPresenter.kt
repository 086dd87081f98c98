/*
 * Drives the screen where a new five-character code replaces a locked one, and saves it through
 * the interactor. Input is checked as the user types and when the field loses focus; each check
 * sets the error text and which criteria the view shows. Error texts are read from StringsManager
 * once, at construction, while screen texts are read in onViewCreated. confirmCode shows a loader
 * and adds its subscription to the inherited disposables; a successful save ends on a thank-you
 * model, and a failed one goes to the base error handling.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.locked

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.user.codeidentifier.CodeIdentifierLockedUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.isValidPinLength
import it.tim.mytim.extensions.isValidPinSequence
import it.tim.mytim.features.profile.sections.codeidentifier.CodeIdentifierInteractor
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.utils.StringsManager

class CodeIdentifierLockedPresenter(
    view: CodeIdentifierLockedContract.View,
    model: CodeIdentifierLockedUiModel
) : BasePresenter<CodeIdentifierLockedContract.View, CodeIdentifierLockedUiModel>(view, model),
    CodeIdentifierLockedContract.Presenter {

    private val interactor = CodeIdentifierInteractor()

    /**
     * Both stay null if StringsManager has no string map, so setNewCodeError then gets null even
     * on failing input.
     */
    private val sequenceErrorText: String?
    private val lengthErrorText: String?

    init {
        val stringMap = StringsManager.getInstance().stringMap
        sequenceErrorText = stringMap?.get("StrongPin_firstAccess_error_sequence")
        lengthErrorText = stringMap?.get("StrongPin_firstAccess_error_length")
    }

    /**
     * Delegates to the length extension; only onCodeChanged calls it.
     */
    private fun isStrongCode(newCode: String?): Boolean {
        return newCode.isValidPinLength()
    }

    private fun isValidFormat(newCode: String?): Boolean {
        return newCode.isValidPinSequence()
    }

    /**
     * Branch order matters: gaining focus clears the error whatever the content. On blur, "12"
     * (length 2) gets the length error with all criteria shown. A length of 5 or more with a
     * passing sequence check falls to the last branch, which clears the error and hides all
     * criteria.
     */
    override fun onCodeFocusChanged(hasFocus: Boolean, newCode: String?) {
        val code = newCode ?: ""
        val length = code.length

        when {
            hasFocus -> {
                view?.setNewCodeError(null)
            }
            length == 0 -> {
                view?.showAllCriteria()
                view?.setNewCodeError(null)
            }
            length in 1..4 -> {
                view?.setNewCodeError(lengthErrorText)
                view?.showAllCriteria()
            }
            // Passes the raw newCode, not the null-defaulted code, to the sequence check.
            length == 5 && !isValidFormat(newCode) -> {
                view?.setNewCodeError(sequenceErrorText)
                view?.setFirstCriteriaHidden()
            }
            else -> {
                view?.setNewCodeError(null)
                view?.hideAllCriteria()
            }
        }
    }

    /**
     * Uses the length passed in by the caller, not newCode.length, for every branch.
     */
    override fun onCodeChanged(newCode: String?, newCodeLength: Int) {
        val isValidFormat = isValidFormat(newCode)

        // On success, confirm is enabled and goBack follows in the same call.
        if (newCodeLength == 5 && isValidFormat && isStrongCode(newCode)) {
            /** This block is executed when the code is of the proper length
             * and has the required sequence. **/
            view?.hideAllCriteria()
            view?.setNewCodeError(null)
            view?.setConfirmEnabled(true)
            view?.goBack()
        } else {
            /** This block is executed when the code is not complete or fails a check. **/
            view?.setConfirmEnabled(false)
            // Confirm is already disabled here, so every branch below only sets the error text and
            // criteria. A five-character code that passes the sequence check but fails
            // isStrongCode lands in the last branch, with the error cleared and all criteria
            // hidden.
            when {
                newCodeLength == 0 -> {
                    view?.showAllCriteria()
                    view?.setNewCodeError(null)
                }
                newCodeLength in 1..4 -> {
                    view?.setNewCodeError(lengthErrorText)
                    view?.showAllCriteria()
                }
                newCodeLength == 5 && !isValidFormat -> {
                    view?.setNewCodeError(sequenceErrorText)
                    view?.setFirstCriteriaHidden()
                }
                else -> {
                    view?.setNewCodeError(null)
                    view?.hideAllCriteria()
                }
            }
        }
    }

    override fun onViewCreated() {
        val stringMap = StringsManager.getInstance().stringMap
        // Each missing key becomes an empty string, so the view never gets null text.
        view?.setToolbarTitle(stringMap?.get("StrongPin_codeLocked_toolbar") ?: "")
        view?.setTitleAndMessage(
            stringMap?.get("StrongPin_codeLocked_title") ?: "",
            stringMap?.get("StrongPin_codeLocked_message") ?: ""
        )
        view?.setCriteria(
            stringMap?.get("StrongPin_codeLocked_criteria_title") ?: "",
            stringMap?.get("StrongPin_codeLocked_criteria_1") ?: "",
            stringMap?.get("StrongPin_codeLocked_criteria_2") ?: ""
        )
        view?.setHint(stringMap?.get("StrongPin_codeLocked_hint") ?: "")
        view?.setConfirmLabel(stringMap?.get("StrongPin_codeLocked_cta") ?: "")
    }

    override fun confirmCode(newPin: String) {
        view?.setLoadingVisible(true)

        // Results are observed on the Android main thread before the view is touched.
        disposables.add(
            interactor.savePin(newPin)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onPinChangeSuccess() },
                    { e ->
                        run {
                            // The loader is hidden before the error is routed. handleError runs
                            // only when handleExpiredSession returns false.
                            view?.setLoadingVisible(false)
                            if (!handleExpiredSession(e)) {
                                handleError(e)
                            }
                        }
                    }
                )
        )
    }

    private fun onPinChangeSuccess() {
        view?.setLoadingVisible(false)
        val model = buildThankYouModel()
        view?.showThankYou(model)
    }

    /**
     * Title, message and CTA may be null when the string map or a key is missing.
     */
    private fun buildThankYouModel(): DisableEditThankYouUiModel {
        val stringMap = StringsManager.getInstance().stringMap
        val title = stringMap?.get("StrongPin_codeLocked_typ_title")
        val message = stringMap?.get("StrongPin_codeLocked_typ_message")
        val cta = stringMap?.get("StrongPin_codeLocked_typ_cta")

        return DisableEditThankYouUiModel(
            actionType = 30,
            title = title,
            typMessage = message,
            ctaText = cta
        )
    }
}
