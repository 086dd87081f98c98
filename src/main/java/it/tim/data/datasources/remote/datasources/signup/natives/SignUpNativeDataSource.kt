package it.tim.data.datasources.remote.datasources.signup.natives

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.signup.natives.CheckDateNativeRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckDateNativeResponseDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckEmailNativeRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckOtpNativeRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckOtpNativeResponseDTO
import it.tim.data.datasources.remote.dto.signup.natives.CheckPasswordRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.GeneratePasswordNativeRequestDTO
import it.tim.data.datasources.remote.dto.signup.natives.SendOtpNativeRequestDTO
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Defines endpoints for native sign-up-related API operations.
 *
 * This interface provides methods for interacting with the native sign-up-related endpoints,
 * such as generating password, verifying OTP, checking email etc.
 */
interface SignUpNativeDataSource {

    /**
     * Generates a password during the native sign-up process.
     *
     * This method communicates with the `api/idm/v1.1/native/generate/pwd` endpoint.
     *
     * @param passwordGenerationRequest Request object containing data required to generate a password.
     * @return A response object with the result of the operation.
     */
    @POST("api/idm/v1.1/native/generate/pwd")
    suspend fun generatePassword(@Body passwordGenerationRequest: GeneratePasswordNativeRequestDTO): BaseResponseModel

    /**
     * Checks whether the provided password meets the necessary criteria during native sign-up.
     *
     * This method communicates with the `api/idm/v1.1/native/check/pwd` endpoint to verify
     * that a password provided by the user is valid.
     *
     * @param passwordVerificationRequest Request object containing the password to verify.
     * @return A response object indicating whether the password is valid.
     */
    @POST("api/idm/v1.1/native/check/pwd")
    suspend fun checkPassword(@Body passwordVerificationRequest: CheckPasswordRequestDTO): BaseResponseModel

    /**
     * Sends an OTP (One-Time Password) during the native sign-up process.
     *
     * This method communicates with the `api/idm/v1.1/native/send/otp` endpoint to send an OTP
     * for verification purposes during sign-up.
     *
     * @param otpRequest Request object containing data required to send an OTP.
     * @return A response object containing the status of the OTP sending operation.
     */
    @POST("api/idm/v1.1/native/send/otp")
    suspend fun sendNativeOtp(@Body otpRequest: SendOtpNativeRequestDTO): BaseResponseModel

    /**
     * Verifies an OTP (One-Time Password) during the native sign-up process.
     *
     * This method communicates with the `api/idm/v1.1/native/verify/otp` endpoint to verify the OTP
     * provided by the user during sign-up.
     *
     * @param otpVerificationRequest Request object containing the OTP to verify.
     * @return A response object indicating the verification status of the OTP.
     */
    @POST("api/idm/v1.1/native/verify/otp")
    suspend fun verifyOtp(@Body otpVerificationRequest: CheckOtpNativeRequestDTO): CheckOtpNativeResponseDTO

    /**
     * Checks the provided email during the native sign-up process.
     *
     * This method communicates with the `api/idm/v1.1/native/check/email` endpoint
     * to verify a user-provided email.
     *
     * @param emailVerificationRequest Request object containing the email to verify.
     * @return A response object with the result of the check.
     */
    @POST("api/idm/v1.1/native/check/email")
    suspend fun checkEmail(@Body emailVerificationRequest: CheckEmailNativeRequestDTO): BaseResponseModel

    /**
     * Checks a user's date of birth during the native sign-up process.
     *
     * This method communicates with the `api/idm/v1.1/native/check/dob` endpoint
     * to verify the provided date of birth.
     *
     * @param checkRequest Request object containing the date of birth to verify.
     * @return A response object with the result of the check.
     */
    @POST("api/idm/v1.1/native/check/dob")
    suspend fun checkDateOfBirth(@Body checkRequest: CheckDateNativeRequestDTO): CheckDateNativeResponseDTO

}
