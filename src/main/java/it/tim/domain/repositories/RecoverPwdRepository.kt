/*
 * Contract for password recovery: sending and checking a reset OTP, sending a reset mail and
 * setting the new password, each taking a request DTO and emitting one response or an error.
 */
package it.tim.domain.repositories

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordCheckOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendMailRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendMailResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendOtpRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendOtpResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSetPwdResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.SetPasswordRequestDTO
import retrofit2.http.Body

interface RecoverPwdRepository {

    /**
     * The OTP check returns only the generic base response, while the other calls return dedicated
     * response DTOs.
     */
    fun checkResetPasswordOtp(@Body requestModel: ResetPasswordCheckOTPRequestDTO): Single<BaseResponseModel>
    fun sendResetPasswordOtp(@Body requestModel: ResetPasswordSendOtpRequestDTO): Single<ResetPasswordSendOtpResponseDTO>
    fun sendResetPasswordMail(requestModel: ResetPasswordSendMailRequestDTO): Single<ResetPasswordSendMailResponseDTO>
    fun setNewPassword(@Body requestModel: SetPasswordRequestDTO): Single<ResetPasswordSetPwdResponseDTO>
}
