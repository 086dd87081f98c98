/*
 * Drives the mobile-line step of native sign-up. The entered number is checked with the String?
 * validation extensions, and a valid number is sent to SignUpNativeInteractor to request an OTP.
 * On success, an OtpNativeUiModel is built from the presenter's model and passed to the view for
 * navigation. The message text and the CTA-or-back choice depend on model flags and server codes.
 * OTP failures hide the loader, then go through handleErrorAfterSessionCheck, which tracks
 * NetworkException responses before the base handling runs.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.signupnative

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.prelogin.OtpNativeUiModel
import it.tim.domain.models.prelogin.SignUpNativeLineUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.isValidMobileNumber
import it.tim.mytim.extensions.isValidPhoneNumber
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class SignUpNativeLinePresenter(view: SignUpNativeLineContract.View, model: SignUpNativeLineUiModel) : BasePresenter<SignUpNativeLineContract.View, SignUpNativeLineUiModel>(view, model), SignUpNativeLineContract.Presenter {

    val interactor: SignUpNativeInteractor = SignUpNativeInteractor()

    override fun isPhoneNumberValid(phoneNumber: String?): Boolean = phoneNumber.isValidPhoneNumber()

    override fun isLineAvailable(phoneNumber: String?): Boolean = phoneNumber.isValidMobileNumber()

    /**
     * Only NetworkException responses are tracked, but every throwable still reaches the base
     * handling afterwards.
     */
    override fun handleErrorAfterSessionCheck(throwable: Throwable) {
        if (throwable is NetworkException) {
            TrackingManager.trackError(throwable.response)
        }
        super.handleErrorAfterSessionCheck(throwable)
    }

    override fun setLineNumber(lineNumber: String?) {
        if (!isPhoneNumberValid(lineNumber)) {
            view?.showLoader()
        }
    }

    override fun onNextPressed() {
        // The landline strings are used only when showLandLineMessage is true, and
        // isLandLineConnected picks between them. A null model counts as false and gets the
        // step-one message.
        if (model?.showLandLineMessage == true) {
            if (model?.isLandLineConnected == true) view?.showCheckLineMessage(StringsManager.getInstance().stringMap?.get("RegistrationLandline_message")) else view?.showCheckLineMessage(StringsManager.getInstance().stringMap?.get("RegistrationLandline_message_sameCF"))
        } else view?.showCheckLineMessage(StringsManager.getInstance().stringMap?.get("Registration_native_step_one_first_message"))
    }

    override fun trackScreen() {
        TrackingManager.trackState("conferma numero mobile", "Registrazione nativa")
    }

    /**
     * Check the server code, if it needs additional action display it, otherwise just go back
     */
    override fun showCta(code: String?, ctaLink: String?, ctaText: String?) {
        // REG000 and REG006 must match exactly, while REG012 ignores case. For example, "reg012"
        // goes back but "reg000" shows the CTA, as does a null code.
        if (code == "REG000" || code == "REG006" || "REG012".equals(code, ignoreCase = true)) {
            view?.goBack()
        } else {
            view?.showCta(code, ctaLink, ctaText)
        }
    }

    override fun submitLine(phoneNumber: String?) {
        if (isPhoneNumberValid(phoneNumber)) {
            submitPhoneNumber(phoneNumber)
        } else {
            view?.showLoader()
        }
    }

    private fun submitPhoneNumber(phoneNumber: String?) {
        view?.setLoadingVisible(true)
        // Shared failure path: the loader is hidden before handleErrorAfterSessionCheck runs, so a failed OTP
        // request never leaves it showing.
        val observer: (Throwable) -> Unit = {
            view?.setLoadingVisible(false)
            handleErrorAfterSessionCheck(it)
        }
        // The subscription is added to disposables, and observing on the main thread keeps both
        // callbacks' view calls on the UI thread.
        disposables.add(interactor.requestOtp(phoneNumber!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    view?.setLoadingVisible(false)
                    showOtpScreen(phoneNumber)
                }, Consumer(observer)))
    }

    private fun showOtpScreen(phoneNumber: String) {
        // A null model or accountModel turns each flag into false and accountModel into null.
        val otpModel = OtpNativeUiModel(otpPhoneNumber = phoneNumber, isOverwrite = model?.accountModel?.isOverwriteAccount
                ?: false, isLandLine = model?.isLandLine
                ?: false, accountModel = model?.accountModel, isContactNumber = model?.isContactLine
                ?: false)
        view?.navigateToOtp(otpModel)
    }
}
