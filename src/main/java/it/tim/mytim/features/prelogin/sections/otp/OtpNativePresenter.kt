/*
 * Presenter for the native sign-up OTP screen, which verifies a typed code and can request a new
 * code through one SignUpNativeInteractor. Each request shows the loading indicator first and
 * hides it on both success and error, with the subscription kept in the inherited disposables.
 * Errors go to the expired-session check first and reach general error handling only when that
 * check declines them. A verified OTP sends the email from the response on to the sign-up email
 * step.
 */
package it.tim.mytim.features.prelogin.sections.otp

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.prelogin.OtpNativeUiModel
import it.tim.domain.models.prelogin.SignUpEmailNativeUiModel
import it.tim.domain.models.signup.natives.VerifyOtpNativeUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.isValidLandline
import it.tim.mytim.features.prelogin.sections.signup.sections.signupnative.SignUpNativeInteractor
import it.tim.mytim.shared.utils.TrackingManager

class OtpNativePresenter(
    view: OtpNativeContract.View,
    model: OtpNativeUiModel
): BasePresenter<OtpNativeContract.View, OtpNativeUiModel>(view, model), OtpNativeContract.Presenter {

    //region Private fields

    private val interactor = SignUpNativeInteractor()

    //endregion

    //region Life cycle


    override fun onSmsRetrieverStartCompleted() {
        // A number that passes the landline check is shown as an empty string; any other value,
        // null included, is shown as is.
        if(model?.otpPhoneNumber.isValidLandline()) view?.showPhoneNumber("") else view?.showPhoneNumber(model?.otpPhoneNumber)

    }

    override fun onBack() {
        TrackingManager.dispatchState("verfica otp", "Registrazione nativa")
    }

    override fun handleCta(code: String?, ctaLink: String?, ctaText: String?) {
        view?.showCta(code, ctaLink, ctaText)
    }

    override fun verifyOtp(otp: String) {
        view.setLoadingVisible(true)

        disposables.add(interactor.verifyOtp(otp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({response ->
                    onOtpVerified(response)
                }, { throwable ->

                    view.setLoadingVisible(false)

                    // General error handling runs only when handleExpiredSession returns false, so
                    // an expired session is never handled twice.
                    if (!handleExpiredSession(throwable)) {

                        handleErrorAfterSessionCheck(throwable)
                    }
                })
        )
    }
    
    //endregion

    //region Private methods

    private fun onOtpVerified(baseResponseModel: VerifyOtpNativeUiModel?) {
        view?.setLoadingVisible(false)

        // The email may be null if the response is null.
        view?.showSignUpEmail(SignUpEmailNativeUiModel(baseResponseModel?.email))
    }

    //endregion

    //region Contract implementation

    override fun resendOtpNative() {
        TrackingManager.dispatchAction("ClickButton", "Registrazione nativa",
            mutableMapOf("buttonName" to "registrazione nativa-richiedi nuovo codice"))
        val phoneNumber = model.otpPhoneNumber

        // Without a stored number the method stops here, after tracking but before the loading
        // indicator or any request.
        if(phoneNumber == null) return

        view?.setLoadingVisible(true)

        disposables.add(interactor.requestOtp(phoneNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.setLoadingVisible(false)
                }, { throwable ->

                    view.setLoadingVisible(false)

                    if (!handleExpiredSession(throwable)) {

                        handleErrorAfterSessionCheck(throwable)
                    }
                })
        )
    }

    override fun submitCode(code: String?) {
        // Null or blank codes are dropped and never reach showOtp.
        if(code.isNullOrBlank()) return
        view?.showOtp(code)
    }

    override fun validateCode(code: String?) {
        // These three codes send the view back and skip showCode; every other value, null
        // included, goes to showCode.
        when(code){
            "RST001","RST004","RST007" -> {
                view?.goBack()
                return
            }
        }
        view?.showCode(code)
    }

    //endregion



}
