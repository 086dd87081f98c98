/*
 * Declares the four POST calls of password recovery: send an OTP, check it, send a mail and set
 * the new password. Each takes a request DTO as the body. The interface itself does not enforce
 * any order between the calls, and unlike most of the other sources it sends no Accept header.
 */
package it.tim.data.datasources.remote.datasources

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordCheckOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendMailRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendMailResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendOtpRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendOtpResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSetPwdResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.SetPasswordRequestDTO

import retrofit2.http.Body
import retrofit2.http.POST

interface RecoverPwdDataSource {

    @POST("api/idm/v2.0/recoverPwd/sendOTP")
    suspend fun sendOtp(@Body requestModel: ResetPasswordSendOtpRequestDTO): ResetPasswordSendOtpResponseDTO

    /**
     * Only this step decodes into the generic BaseResponseModel. The other steps each have a
     * dedicated response type.
     */
    @POST("api/idm/v2.0/recoverPwd/checkOTP")
    suspend fun checkOtp(@Body requestModel: ResetPasswordCheckOTPRequestDTO): BaseResponseModel

    @POST("api/idm/v2.0/recoverPwd/sendMail")
    suspend fun sendMail(@Body requestModel: ResetPasswordSendMailRequestDTO): ResetPasswordSendMailResponseDTO

    @POST("api/idm/v2.0/recoverPwd/setPwd")
    suspend fun setPassword(@Body requestModel: SetPasswordRequestDTO): ResetPasswordSetPwdResponseDTO

}
