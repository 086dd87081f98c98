/*
 * Declares two Retrofit POST calls for confirming a contact number by OTP, one that sends a code
 * and one that checks it. Each call sends its request DTO as the body.
 */
package it.tim.data.datasources.remote.datasources.profile.otp

import it.tim.data.datasources.remote.dto.user.CheckOtpContactNumberRequestDTO
import it.tim.data.datasources.remote.dto.user.CheckOtpContactNumberResponseDTO
import it.tim.data.datasources.remote.dto.user.SendOtpContactNumberRequestDTO
import it.tim.data.datasources.remote.dto.user.SendOtpContactNumberResponseDTO
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ContactDataOTPDataSource {

    @Headers(
        "Accept: application/json"
    )
    @POST("api/idm/v2.0/profile/sendOTPContactNumber")
    suspend fun sendContactOtp(@Body requestModel: SendOtpContactNumberRequestDTO): SendOtpContactNumberResponseDTO

    @Headers(
        "Accept: application/json"
    )
    /**
     * Uses the same fixed Accept header as the send call.
     */
    @POST("api/idm/v2.0/profile/checkOTPContactNumber")
    suspend fun checkContactOtp(@Body requestModel: CheckOtpContactNumberRequestDTO): CheckOtpContactNumberResponseDTO
}
