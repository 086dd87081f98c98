/*
 * Wraps the sign-up and password-reset repositories, injected lazily through Koin, as Single calls
 * for the OTP flow. Both check calls subscribe on the io scheduler and deliver on the main thread,
 * so their callers can update the view directly. Both send calls return the repository Single
 * unchanged, which leaves threading to the caller.
 */
package it.tim.mytim.features.prelogin.sections.otp

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.CheckOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordCheckOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendOtpRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendOtpResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.SendOTPRequestDTO
import it.tim.domain.repositories.RecoverPwdRepository
import it.tim.domain.repositories.signup.SignUpRepository
import it.tim.mytim.core.BaseInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OtpInteractor : BaseInteractor(), KoinComponent {

    private val signUpRepository: SignUpRepository by inject()
    val recoverPwdRepository: RecoverPwdRepository by inject()

    fun checkOtp(requestModel: CheckOTPRequestDTO): Single<BaseResponseModel> {
        return signUpRepository.checkOtp(requestModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike checkOtp, no schedulers are applied here, so the caller chooses where the request
     * runs and where its result arrives.
     */
    fun sendOtp(requestModel: SendOTPRequestDTO): Single<BaseResponseModel> {
        return signUpRepository.sendOtp(requestModel)
    }

    fun checkResetOtp(requestModel: ResetPasswordCheckOTPRequestDTO?): Single<BaseResponseModel> {
        // Without an account there is no request to check: the caller gets an error.
        return (requestModel?.let { recoverPwdRepository.checkResetPasswordOtp(it) }
            ?: Single.error(IllegalStateException("No account for the reset password check")))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun sendResetOtp(resetPasswordSendOtpRequestDTO: ResetPasswordSendOtpRequestDTO): Single<ResetPasswordSendOtpResponseDTO> {
        return recoverPwdRepository.sendResetPasswordOtp(resetPasswordSendOtpRequestDTO)
    }
}
