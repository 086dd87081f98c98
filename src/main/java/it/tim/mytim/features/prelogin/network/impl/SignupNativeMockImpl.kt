/*
 * Serves the native sign-up data source without a network: every method ignores its request and
 * returns what BaseMockImpl.loadMock yields for a fixed path under /dca and the declared response
 * type. The same call therefore always asks for the same path, and different inputs, such as a
 * wrong password or a malformed e-mail, make no difference to what comes back.
 */
package it.tim.mytim.features.prelogin.network.impl

import it.tim.data.datasources.remote.datasources.signup.natives.SignUpNativeDataSource
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.signup.natives.CheckDateNativeRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckDateNativeResponseDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckEmailNativeRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckOtpNativeRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckOtpNativeResponseDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckPasswordRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.GeneratePasswordNativeRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.SendOtpNativeRequestDTO
import it.tim.mytim.core.BaseMockImpl

class SignupNativeMockImpl : BaseMockImpl(), SignUpNativeDataSource {

    override suspend fun checkPassword(passwordVerificationRequest: CheckPasswordRequestDTO): BaseResponseModel =
        loadMock("/dca/check/pwd", BaseResponseModel::class.java)

    /**
     * Unlike the methods returning BaseResponseModel, the OTP check and the birth-date check load
     * their own response types.
     */
    override suspend fun verifyOtp(otpVerificationRequest: CheckOtpNativeRequestDTO): CheckOtpNativeResponseDTO =
        loadMock("/dca/verify/otp", CheckOtpNativeResponseDTO::class.java)

    override suspend fun sendNativeOtp(otpRequest: SendOtpNativeRequestDTO): BaseResponseModel =
        loadMock("/dca/send/otp", BaseResponseModel::class.java)

    override suspend fun generatePassword(passwordGenerationRequest: GeneratePasswordNativeRequestDTO): BaseResponseModel =
        loadMock("/dca/password/generate/nat", BaseResponseModel::class.java)

    override suspend fun checkEmail(emailVerificationRequest: CheckEmailNativeRequestDTO): BaseResponseModel =
        loadMock("/dca/check/email", BaseResponseModel::class.java)

    /**
     * Returns the birth-date check response for the dob path; the date in the request has no
     * effect on it.
     */
    override suspend fun checkDateOfBirth(checkRequest: CheckDateNativeRequestDTO): CheckDateNativeResponseDTO =
        loadMock("/dca/check/dob", CheckDateNativeResponseDTO::class.java)
}
