/*
 * Serves the sign-up and password-recovery data sources without a network: each method ignores its
 * request and either returns what BaseMockImpl.loadMock gives for a fixed API path and response
 * type, or a default-constructed DTO. Two pairs of methods share a name and differ only in request
 * type, so Kotlin picks the overload from the argument's declared type.
 */
package it.tim.mytim.features.prelogin.network.impl

import it.tim.data.datasources.remote.datasources.RecoverPwdDataSource
import it.tim.data.datasources.remote.datasources.signup.SignUpDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckLineRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckLineResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordCheckOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendMailRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendMailResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendOtpRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendOtpResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSetPwdResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.SendOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.SetPasswordRequestDTO
import it.tim.mytim.core.BaseMockImpl

class LoginMockImpl: BaseMockImpl(), SignUpDataSource, RecoverPwdDataSource {

    /**
     * Returns whatever loadMock yields for the recoverPwd setPwd path, whatever password the
     * request holds.
     */
    override suspend fun setPassword(requestModel: SetPasswordRequestDTO): ResetPasswordSetPwdResponseDTO =
        loadMock("/api/idm/recoverPwd/setPwd", ResetPasswordSetPwdResponseDTO::class.java)

    override suspend fun checkAccount(requestModel: CheckAccountRequestDTO): CheckAccountResponseDTO =
        loadMock("/api/idm/reg/checkAccount", CheckAccountResponseDTO::class.java)

    /**
     * Handles the password-recovery OTP request; the SendOTPRequestDTO overload below serves
     * registration and asks for a different path and type.
     */
    override suspend fun sendOtp(requestModel: ResetPasswordSendOtpRequestDTO): ResetPasswordSendOtpResponseDTO =
        loadMock("/api/idm/recoverPwd/sendOTP", ResetPasswordSendOtpResponseDTO::class.java)

    /**
     * Built directly instead of through loadMock, so the result carries only the DTO's constructor
     * defaults.
     */
    override suspend fun sendMail(requestModel: ResetPasswordSendMailRequestDTO): ResetPasswordSendMailResponseDTO =
        ResetPasswordSendMailResponseDTO()

    /**
     * This reset-password check asks loadMock for the same registration checkOTP path and type as
     * the CheckOTPRequestDTO overload below, so the two cannot be told apart by their result.
     */
    override suspend fun checkOtp(requestModel: ResetPasswordCheckOTPRequestDTO): BaseResponseModel =
        loadMock("/api/idm/reg/checkOTP", BaseResponseModel::class.java)

    override suspend fun sendOtp(requestModel: SendOTPRequestDTO): BaseResponseModel =
        loadMock("/api/idm/reg/sendOTP", BaseResponseModel::class.java)

    override suspend fun checkOtp(requestModel: CheckOTPRequestDTO): BaseResponseModel =
        loadMock("/api/idm/reg/checkOTP", BaseResponseModel::class.java)

    override suspend fun checkLine(requestModel: CheckLineRequestDTO): CheckLineResponseDTO =
        loadMock("/api/idm/reg/checkLine", CheckLineResponseDTO::class.java)
}
