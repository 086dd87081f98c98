/*
 * Drives the OTP entry screen for both sign-up and password reset, picking the flow from
 * model?.isFromResetPassword at each step. onSmsRetrieverStartCompleted fills the view, makes the
 * reset flow's first OTP send and may start a countdown that shows a banner when it ends.
 * resendOtp sends an OTP and verifyOtp checks the entered code, each through OtpInteractor with
 * results observed on the Android main thread and subscriptions held in disposables. Success leads
 * to openNextScreen, while failures pass through handleExpiredSession and then
 * handleErrorAfterSessionCheck. State shared across calls is the stored code, the one-time send
 * flag, the timer and isResend, which handleCta reads.
 */
package it.tim.mytim.features.prelogin.sections.otp

import android.os.CountDownTimer
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.CheckOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordCheckOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendOtpRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendOtpResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.SendOTPRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.prelogin.OtpUiModel
import it.tim.domain.models.prelogin.ResetPasswordUiModel
import it.tim.domain.models.prelogin.SignUpWelcomeUiModel
import it.tim.domain.models.user.AccountUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.isValidLandline
import it.tim.mytim.extensions.maskLastThreeChars
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class OtpPresenter(view: OtpContract.View, model: OtpUiModel) : BasePresenter<OtpContract.View, OtpUiModel>(view, model), OtpContract.Presenter {

    /**
     * Set only by buildResetCheckOtpRequest and handed to the reset password screen by
     * openNextScreen, so it stays null in the sign-up flow.
     */
    private var otpCode: String? = null

    /**
     * Makes the reset flow's automatic send in onSmsRetrieverStartCompleted happen once per
     * presenter instance.
     */
    private var resendRequested = false

    /**
     * At most one countdown is kept, because startResendTimer and onViewReady cancel the old one
     * before replacing or dropping it.
     */
    private var resendTimer: CountDownTimer? = null

    override fun onViewReady() {
        super.onViewReady()
        // A timer left from an earlier show is stopped here. onSmsRetrieverStartCompleted may start a new one.
        resendTimer?.cancel()
        resendTimer = null
    }

    /**
     * Records whether the last send was user-requested, and handleCta reads it to decide if an
     * unknown reset-flow code goes back.
     */
    var isResend: Boolean = false

    private val interactor = OtpInteractor()

    /**
     * The landline fields are filled only for a landline. For example, isLandLine true and
     * isContactNumber true send accountModel.landLine as regLineFissa, while any other mix sends
     * null and false. Missing booleans default to false.
     */
    private fun buildCheckOtpRequest(otp: String): CheckOTPRequestDTO =
        CheckOTPRequestDTO(
            otp = otp,
            msisdn = model?.otpPhoneNumber,
            username = model?.accountModel?.email,
            password = model?.accountModel?.password,
            oldAccount = model?.accountModel?.isOldAccount ?: false,
            isRstPwd = model?.isFromResetPassword ?: false,
            overwrite = model?.accountModel?.isOverwriteLine ?: false,
            lineCert = model?.isLandLine == true && model?.accountModel?.isLineCert == true,
            isContactNumber = model?.isLandLine == true && model?.isContactNumber == true,
            regLineFissa = if (model?.isLandLine == true && model?.isContactNumber == true) model?.accountModel?.landLine else null,
        )

    /**
     * Returns null without storing the code when there is no account model. Otherwise it stores
     * otp in otpCode as a side effect for openNextScreen. msisdn comes from model.msisdn, which
     * handleResetOtpResponse fills from the send response, not from otpPhoneNumber.
     */
    private fun buildResetCheckOtpRequest(otp: String): ResetPasswordCheckOTPRequestDTO? =
        if (model?.accountModel != null) {
            this.otpCode = otp
            ResetPasswordCheckOTPRequestDTO(
                otp = otp, msisdn = model?.msisdn, username = model?.accountModel?.email,
                isRstPwd = true
            )
        } else null

    private fun buildResetSendOtpRequest(): ResetPasswordSendOtpRequestDTO =
        ResetPasswordSendOtpRequestDTO(msisdn = model?.otpPhoneNumber, secureCode = "12345678", isRstPwd = true)

    private fun buildSendOtpRequest(): SendOTPRequestDTO =
        SendOTPRequestDTO(
            username = model?.accountModel?.email,
            msisdn = model?.otpPhoneNumber,
            secureCode = "12345678",
            isContactNumber = (model?.isLandLine == true)
        )

    /**
     * The countdown runs only when the remote string "WCB_reg_enabled_app" equals "true" ignoring
     * case, and never for a landline.
     */
    private fun startTimerIfEnabled() {
        val timerEnabled = StringsManager.getInstance().stringMap?.get("WCB_reg_enabled_app")
        if ("true".equals(timerEnabled, ignoreCase = true)) {
            if (model?.isLandLine != true) {
                startResendTimer()
            }
        }
    }

    /**
     * Errors are tracked only outside the reset flow and only when a NetworkException carries a
     * response. A null throwable reaches the base handler as an empty Throwable.
     */
    override fun handleErrorAfterSessionCheck(throwable: Throwable?) {
        throwable?.let {
            if (
            !(model?.isFromResetPassword == true) &&
            (throwable as? NetworkException)?.response != null
            ) {
                TrackingManager.trackError((throwable as NetworkException).response)
            }

            // These two response codes lead to a mail-based reset instead of the base handler, and
            // any other code or non-network error falls through to it.
            when ((throwable as? NetworkException)?.response?.code) {
                "RST012", "REG004" -> view?.showResetWithMail()
                else -> super.handleErrorAfterSessionCheck(throwable)
            }
        } ?: super.handleErrorAfterSessionCheck(Throwable())
    }

    private fun openNextScreen() {
        view?.setLoadingVisible(false)
        if (model?.isFromResetPassword == true)
            view?.showResetPassword(ResetPasswordUiModel(model?.accountModel, otpCode, model?.msisdn))
        else
            view?.showSignUpWelcome(SignUpWelcomeUiModel(model?.accountModel))
    }

    /**
     * Both send flows use this method. Loading is hidden first so it turns off even when the
     * response is not a ResetPasswordSendOtpResponseDTO and the method returns early. A blank
     * msisdn keeps the earlier model value.
     */
    private fun handleResetOtpResponse(sendOTPResponseModel: BaseResponseModel?) {
        view?.setLoadingVisible(false)

        val rawResponse = sendOTPResponseModel as? ResetPasswordSendOtpResponseDTO ?: return

        if (!rawResponse.msisdn.isNullOrBlank()) {
            model?.msisdn = rawResponse.msisdn
        }

        if (model?.isFromResetPassword == true) {
            // Shows the raw msisdn from the response, or an empty string if it is null, even when
            // the model kept an earlier value.
            view?.showPhoneNumber(rawResponse.msisdn ?: "")
            if (!rawResponse.lineaContatto.isNullOrBlank()) {
                model?.lineaContattoPhoneNumber = rawResponse.lineaContatto
                model?.isLineaContatto = true
            }
        }
    }

    override fun resendOtp(isResend: Boolean) {
        TrackingManager.trackStateWithSubsection("invioSms", "Registrazione", "crea account")
        this.isResend = isResend
        view?.setLoadingVisible(true)
        if (model?.isFromResetPassword == true) {
            disposables.add(
                interactor.sendResetOtp(buildResetSendOtpRequest())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Replaces the account model with one holding only the response
                            // username. buildResetCheckOtpRequest needs this to be non-null before
                            // it can build a request.
                            model?.accountModel = AccountUiModel(email = it?.username)
                            handleResetOtpResponse(it)
                        },
                        {
                            view?.setLoadingVisible(false)
                            // A true result means the expired session was already handled, so the
                            // normal error path is skipped.
                            if (handleExpiredSession(it)) {
                                return@subscribe
                            }
                            handleErrorAfterSessionCheck(it)
                        }
                    )
            )
        } else {
            disposables.add(
                interactor.sendOtp(buildSendOtpRequest())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { handleResetOtpResponse(it) },
                        {
                            view?.setLoadingVisible(false)
                            if (handleExpiredSession(it)) {
                                return@subscribe
                            }
                            handleErrorAfterSessionCheck(it)
                        }
                    )
            )
        }
    }

    override fun submitCode(code: String?) {
        // Null or blank codes are ignored.
        if (!code.isNullOrBlank())
            view?.showOtp(code)
    }

    /**
     * Reads the duration from "WCB_snackbar_milliseconds", and a missing or non-numeric value
     * gives 0, so no timer starts. For example, "30000" runs 30 seconds with empty one-second
     * ticks, then calls showWcbBanner. Any running timer is cancelled first so two never overlap.
     */
    fun startResendTimer() {
        val milliseconds = StringsManager.getInstance().stringMap?.get("WCB_snackbar_milliseconds")
            ?.toLongOrNull()
            ?: 0L
        if (milliseconds > 0) {
            resendTimer?.cancel()
            resendTimer = null
            resendTimer = object :
                CountDownTimer(milliseconds, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    view?.showWcbBanner()
                }
            }.start()
        }
    }

    override fun onSmsRetrieverStartCompleted() {
        // A landline shows an empty number, a contact line shows the number with its last three
        // characters masked, and any other number is shown as is.
        if (model?.otpPhoneNumber.isValidLandline()) {
            view?.showPhoneNumber("")
        } else if (model?.isLineaContatto == true) {
            view?.showPhoneNumber(model?.otpPhoneNumber?.maskLastThreeChars())
        } else {
            view?.showPhoneNumber(model?.otpPhoneNumber)
        }

        if (model?.isFromResetPassword == true) {
            view?.setTitle(StringsManager.getInstance().stringMap?.get("ResetPasswordCheckOTP_title"))
            view?.clearInput()
            // The reset flow sends the OTP by itself only the first time this presenter shows the
            // view. Later calls to onSmsRetrieverStartCompleted just redraw the view.
            if (!resendRequested) {
                resendOtp(false)
                resendRequested = true
            }
        } else {
            view?.setTitle(StringsManager.getInstance().stringMap?.get("RegistrationMobileVerifyStep_title"))
        }
        view?.show()
        // Runs on every call, so each redraw restarts the countdown through startResendTimer's
        // cancel.
        startTimerIfEnabled()
    }

    override fun onBack() {
        if (model?.isFromResetPassword == true)
            TrackingManager.trackState("recupero password-inserimento codice", "recupero password")
        // Both checks compare with false, so a null model or null flag skips tracking. For a
        // contact number, two states are tracked one after the other.
        if (model?.isFromResetPassword == false && model?.isFromCallMethod == false) {
            if (model?.isContactNumber == true) {
                TrackingManager.trackStateWithSubsectionData(
                    "inserimento otp rec-pass",
                    "Registrazione",
                    "crea account"
                )
            }
            TrackingManager.trackStateWithSubsectionData(
                "inserimento codice otp sms",
                "Registrazione",
                "crea account"
            )
        }
    }

    override fun handleCta(code: String?, ctaLink: String?, ctaText: String?) {
        when (code) {
            "REG000" -> {
                view?.showSuccess()
            }
            "RST003" -> {
                view?.showResetWithMail()
            }
            "RST004", "RST013", "RST008", "RST002", "RST017" -> {
                // Of this group only RST004 goes back, and the other four return to sign-up or
                // login.
                if (code == "RST013" || code == "RST008" || code == "RST002" || code == "RST017") {
                    view?.returnToSignUpOrLogin()
                } else {
                    view?.goBack()
                }
            }
            else -> if (model?.isFromResetPassword == true && !isResend && (code != "OTP001" && code != "OTP000")) {
                view?.goBack()
            } else {
                view?.showCta(code, ctaLink, ctaText)
            }
        }
    }

    override fun verifyOtp(otp: String) {
        view?.setLoadingVisible(true)
        if (model?.isFromResetPassword == true) {
            disposables.add(
                interactor.checkResetOtp(buildResetCheckOtpRequest(otp))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // openNextScreen already hides loading, and the second call sets it
                            // off again after the next screen is requested.
                            openNextScreen()
                            view?.setLoadingVisible(false)
                        },
                        {
                            view?.setLoadingVisible(false)
                            if (handleExpiredSession(it)) {
                                return@subscribe
                            }
                            handleErrorAfterSessionCheck(it)
                        }
                    )
            )
        } else {
            disposables.add(
                interactor.checkOtp(buildCheckOtpRequest(otp))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { openNextScreen() },
                        {
                            view?.setLoadingVisible(false)
                            if (handleExpiredSession(it)) {
                                return@subscribe
                            }
                            handleErrorAfterSessionCheck(it)
                        }
                    )
            )
        }
    }

    override fun validateCode(code: String?) {
        // Only these three codes go back, and any other code, including null, is passed to
        // showCode.
        if (code == "RST001" || code == "RST004" || code == "RST007") {
            view?.goBack()
        } else {
            view?.showCode(code)
        }
    }
}
