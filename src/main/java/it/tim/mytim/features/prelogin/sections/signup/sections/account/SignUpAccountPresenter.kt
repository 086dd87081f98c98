/*
 * Drives the account step of sign-up for SignUpAccountContract.View. At construction it builds two
 * parallel rule lists from keyed strings: display texts and their regexes, paired by position. As
 * the password is typed, the set of matched regex rules is recomputed, and the view is shown only
 * the rules still unmet. On submit, the entered email is kept on the presenter, the interactor's
 * account check runs, and the result leads to a gold upgrade, the sign-up line screen, or an
 * error. Known network error codes get info messages; all other failures go to the base error
 * handling.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.account

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.prelogin.ResetWithMailUiModel
import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.domain.models.prelogin.SignUpAccountUiModel
import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.domain.models.user.AccountUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.filterMatchingRules
import it.tim.mytim.extensions.isValidRegistrationEmail
import it.tim.mytim.extensions.isValidSpecialCharacter
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.prelogin.sections.signup.sections.infomessage.InfoMessageUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class SignUpAccountPresenter(view: SignUpAccountContract.View, model: SignUpAccountUiModel): BasePresenter<SignUpAccountContract.View, SignUpAccountUiModel>(view, model), SignUpAccountContract.Presenter
{
    // Public and mutable, so another SignUpAccountInteractor can be assigned before signUp is
    // called.
    var interactor = SignUpAccountInteractor()
    private val allRules : List<RulesPasswordUiModel> // The common rules
    private val expectedRules : List<RulesPasswordUiModel> // The rules expected to match
    private val matchedRules = mutableListOf<RulesPasswordUiModel>() // The rules that matched
    // Compares counts only, so an empty key list makes this true from the start (0 == 0).
    private val allRulesMatched get() = matchedRules.size == expectedRules.size
    // Shows the rules that have not been matched yet
    private fun updateRulesView() {
        // Rules are matched by position rather than by equality, because allRules holds display
        // texts while matchedRules comes from expectedRules, which holds regexes. With positions
        // 0, 1, 2 and matches at 0 and 2, only rule 1 is shown.
        val leftOverRules =  allRules.filter { rule -> matchedRules.none { it.position == rule.position } }
        updateSubmitState()
        view?.showPasswordRules(rulesList = leftOverRules)
    }
    init {
        val tempAllRules = mutableListOf<RulesPasswordUiModel>()
        val tempExpectedRules = mutableListOf<RulesPasswordUiModel>()
        // When the lookup returns null, both lists stay empty.
        val keys = StringsManager.getInstance().getKeysWithPrefix("PasswordComponent_")
        keys?.forEachIndexed { index, s->
            tempAllRules.add(RulesPasswordUiModel(StringsManager.getInstance().getStringMap()?.get(s), position = index))
            // Same key and index as the display rule above, so position links each regex to its
            // text.
            tempExpectedRules.add(RulesPasswordUiModel(StringsManager.getInstance().getRegexMapping()?.get(s), position = index))
        }
        allRules = tempAllRules.toList()
        expectedRules = tempExpectedRules.toList()
    }

    // Set by signUp and read later by handleNetworkException (LGN019) and handleResponseCode
    // (REG001), where it is null if signUp has not yet run.
    var email: String? = null

    companion object {
        private val TAG = SignUpAccountPresenter::class.java.simpleName
    }

    private fun updateSubmitState() {
        if (allRulesMatched) {
            view?.setSignUpEnabled(false)
        } else {
            view?.setSignUpEnabled(true)
        }
    }

    // Returns true only when the error is a NetworkException whose response and code are both
    // non-null and the code is LGN015 or LGN019. The view then shows an info message with the
    // mapped error text. Any other case returns false, so signUp falls through to handleError.
    fun handleNetworkException(throwable: Throwable): Boolean {
        when (throwable) {
            is NetworkException -> {
                val errorResponse = throwable.response ?: return false
                val errorCode = errorResponse.code ?: return false
                val errorMessage = StringsManager.getInstance().getErrorMapping()?.get(errorCode)
                when(errorCode) {
                    "LGN015" -> {
                        view?.showInfoMessage(InfoMessageUiModel(type = 4, errorResponse = errorMessage, isFromError = true))
                        return true
                    }
                    "LGN019" -> {
                        view?.showInfoMessage(InfoMessageUiModel(type = 5, errorResponse = errorMessage, email = email, isFromError = true))
                        return true
                    }
                }
                return false
            }
            else -> return false
        }
    }

    override fun isEmailValid(email: String?): Boolean {
        return email.isValidRegistrationEmail()
    }

    override fun loadAllPasswordRules() {
        view?.showPasswordRules(allRules)
    }

    override fun updatePasswordRules(password: String?) {
        // The view is refreshed only when the new match list differs from the stored one by list
        // equality. This avoids redrawing on every keystroke that changes nothing.
        val matchingSpecialCharacterRules = password.filterMatchingRules(expectedRules)
        if (matchingSpecialCharacterRules != matchedRules) {
            matchedRules.clear()
            matchedRules.addAll(matchingSpecialCharacterRules)
            updateRulesView()
        }
    }

    override fun isPasswordValid(password: String?): Boolean {
        // Both conditions must hold: every expected rule matched, counted by size, and the
        // special-character check passed.
        return ((matchedRules.size == expectedRules.size) && password.isValidSpecialCharacter())
    }

    override fun showTermsAndConditions() {
        view?.showTermsDialog(
            termsDialogUiModel = TermsAndConditionDialogUiModel(
                title = StringsManager.getInstance().getStringMap()?.get("T&C_Registration_Title"),
                message = StringsManager.getInstance().getStringMap()?.get("T&C_Registration_Html"),
                isHtml = true
            )
        )
    }

    override fun showPrivacyPolicy() {
        view?.showTermsDialog(
            termsDialogUiModel = TermsAndConditionDialogUiModel(
                title = StringsManager.getInstance().getStringMap()?.get("Alert_infoPrivacyTitle_Redesign"),
                message = StringsManager.getInstance().getStringMap()?.get("Privacy_Html_Redesing"),
                isHtml = true
            )
        )
    }

    override fun trackUserInput() {
        TrackingManager.trackStateWithSubsectionData("inserimento user e password", "registrazione", "crea account")
    }

    override fun signUp(email: String, password: String) {
        // Stored before the request so the error and response-code handlers can reuse it.
        this.email = email
        view?.setLoadingVisible(true)
        // The subscription is added to disposables, and results are observed on the Android main
        // thread so the callbacks can touch the view.
        disposables.add(interactor.checkAccount(CheckAccountRequestDTO(email, password))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { checkAccountResponse ->
                    view?.setLoadingVisible(false)
                    // Only OK_UPGRADE_GOLD leads to the upgrade screen. Any other status,
                    // including a null one, goes on to the sign-up line, with isOldAccount and
                    // isOverwriteAccount defaulting to false when missing.
                    when (checkAccountResponse?.status) {
                        "OK_UPGRADE_GOLD" -> view?.showGoldUpgrade()
                        else -> {
                            TrackingManager.trackStateWithSubsection("newMail", "registrazione", "crea account")
                            view?.showSignUpLine(
                                signUpLineUiModel = SignUpLineUiModel(
                                    AccountUiModel(
                                        email = email,
                                        password = password,
                                        isOldAccount = checkAccountResponse?.isOldAccount ?: false,
                                        isOverwriteAccount = checkAccountResponse?.isOverwrite ?: false
                                    )
                                )
                            )
                        }
                    }
                },
                { throwable ->
                    view?.setLoadingVisible(false)
                    // Logged at verbose level under the class name before the error is handled.
                    Timber.tag(TAG).v(throwable)
                    // Stops here when a specific info message has already been shown, so the
                    // generic error handling runs only for unrecognised failures.
                    if (handleNetworkException(throwable)) return@subscribe
                    handleError(throwable)
                }
            )
        )
    }

    override fun validateEmail(email: String?) {
        if (!isEmailValid(email)) {
            view?.showEmailError()
        }
    }

    override fun validatePassword(password: String?) {
        // Checks only the special-character rule, not the full rule list that isPasswordValid
        // requires.
        if (!password.isValidSpecialCharacter()) {
            view?.showPasswordError()
        }
    }

    override fun handleResponseCode(code: String?, ctaLink: String?, ctaText: String?) {
        // REG002 and ALICE_GOLD_CHECKACCOUNT share one outcome. REG001 offers a reset using the
        // email from signUp. Every other code, including null, passes code, link and text to the
        // error dialog.
        when (code) {
            "REG002", "ALICE_GOLD_CHECKACCOUNT" -> view?.showAccountExists()
            "REG001" -> view?.showResetPassword(ResetWithMailUiModel(email))
            else -> view?.showErrorDialog(code, ctaLink, ctaText)
        }
    }
}
