/*
 * Presenter for the reset-by-mail step: it validates the email and fiscal code input, sends them
 * through ResetWithMailInteractor and routes the response to one of the view's screens. Each
 * request is added to disposables and observed on the Android main thread. The loading indicator
 * is shown before the call and hidden on every outcome. Native accounts get an info message and
 * other accounts a thank-you screen. An RST016 error is treated as a mail already sent, and any
 * other error goes to the base handleError.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.mailreset

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.prelogin.ResetMailThankYouUiModel
import it.tim.domain.models.prelogin.ResetPwdType
import it.tim.domain.models.prelogin.ResetWithMailUiModel
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendMailRequestDTO
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.isValidEmail
import it.tim.mytim.extensions.isValidFiscalCode
import it.tim.mytim.features.prelogin.sections.signup.sections.infomessage.InfoMessageUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class ResetWithMailPresenter(
    view: ResetWithMailContract.View,
    model: ResetWithMailUiModel
) :
    BasePresenter<ResetWithMailContract.View, ResetWithMailUiModel>(
        view,
        model
    ),
    ResetWithMailContract.Presenter {

    /**
     * Created directly rather than injected, so each presenter owns its own interactor instance.
     */
    private val interactor: ResetWithMailInteractor = ResetWithMailInteractor()

    // Handles the RST016 error code; returns true when it was handled here
    private fun handleResetError(throwable: Throwable?, email: String?): Boolean {
        if ((throwable as? NetworkException)?.response?.code?.equals("RST016", ignoreCase = true) == true) {
            val defaultEmail = (throwable as? NetworkException)?.response?.email ?: ""
            val emailToUse = if (!email.isNullOrBlank()) email else defaultEmail
            view?.showEmailSent(emailToUse)
            return true
        }
        return false
    }

    override fun isEmailValid(email: String?): Boolean {
        return email.isValidEmail()
    }

    override fun requestResetWithFiscalNumber(email: String?, fiscalNumber: String?) {
        view?.setLoadingVisible(true)
        // The request goes ahead when at least one of the two inputs is valid; only when both fail
        // are the two field errors shown and loading hidden before returning.
        if (!isEmailValid(email) && !isFiscalNumberValid(fiscalNumber)) {
            view?.showGenericError(StringsManager.getInstance().getStrings()?.get("InvalidMail_EditTextError"))
            view?.showEmailError(StringsManager.getInstance().getStrings()?.get("InvalidCF_EditTextError"))
            view?.setLoadingVisible(false)
            return
        }

        disposables.add(
            interactor.sendResetMail(ResetPasswordSendMailRequestDTO(email, fiscalNumber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.setLoadingVisible(false)
                    // Native accounts get an info message, the others the thank-you screen
                    if ("ACCOUNT_NATIVE".equals(response?.accountType, ignoreCase = true)) {
                        // This branch picks the fiscal number when one is present, while the
                        // non-native branch below prefers email; with both filled in, this branch
                        // yields FISCAL_NUMBER and the other yields EMAIL.
                        var type = if (!fiscalNumber.isNullOrBlank()) ResetPwdType.FISCAL_NUMBER else ResetPwdType.EMAIL
                        var infoMessageUiModel = InfoMessageUiModel(
                            3,
                            deepLinkUri = null,
                            type,
                            email = email
                        )
                        view?.showInfoMessage(infoMessageUiModel)
                    } else {
                        // The username comes from the response only when the typed email is null
                        // or blank.
                        val username = if (!email.isNullOrBlank()) email else response?.username
                        val type = if (!email.isNullOrBlank()) ResetPwdType.EMAIL else ResetPwdType.FISCAL_NUMBER
                        view?.showThankYouScreen(ResetMailThankYouUiModel(username, type))
                    }
                }, { throwable ->
                    view?.setLoadingVisible(false)
                    // Returning early keeps an RST016 error out of the base handleError path.
                    if (handleResetError(throwable, email)) {
                        return@subscribe
                    }
                    handleError(throwable)
                })
        )
    }

    override fun isFiscalNumberValid(fiscalNumber: String?): Boolean {
        return fiscalNumber.isValidFiscalCode()
    }

    override fun resendResetMail(email: String?) {
        if (!isEmailValid(email)) {
            view?.showGenericError(StringsManager.getInstance().getStrings()?.get("InvalidMail_EditTextError"))
        }
    }

    /**
     * The four listed codes only show the progress indicator; any other code, null included, goes
     * with its link and text to showMailResetResult.
     */
    override fun handleResetLink(code: String?, ctaLink: String?, ctaText: String?) {
        when (code) {
            "RST013", "RST008", "RST002", "RST017" -> view?.showProgressIndicator()
            else -> view?.showMailResetResult(code, ctaLink, ctaText)
        }
    }

    override fun checkFiscalNumber(fiscalNumber: String?) {
        if (!isFiscalNumberValid(fiscalNumber)) {
            view?.showEmailError(StringsManager.getInstance().getStrings()?.get("InvalidCF_EditTextError"))
        }
    }

    /**
     * Nothing happens when the model or its email is null.
     */
    override fun onContinueClicked() {
        model?.email?.let {
            view?.showEmailConfirmation(it)
        }
    }

    override fun onBackClicked() {
        // Only records a tracking view; it does not navigate anywhere itself.
        TrackingManager.trackView("recupero password-inserimento CF-email", "recupero password")
    }
}
