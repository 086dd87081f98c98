/*
 * Declares the Retrofit POST calls for registration under api/idm/v2.0/reg: checking an account,
 * sending and checking an OTP, and checking a line. Each call sends its request DTO as the body
 * and suspends until the response arrives.
 */
package it.tim.data.datasources.remote.datasources.signup

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckLineRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckLineResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.SendOTPRequestDTO
import retrofit2.http.Body
import retrofit2.http.POST

interface SignUpDataSource {

    @POST("api/idm/v2.0/reg/checkAccount")
    suspend fun checkAccount(@Body requestModel: CheckAccountRequestDTO): CheckAccountResponseDTO

    /**
     * Returns only the shared BaseResponseModel, so callers get a generic outcome and no
     * call-specific data.
     */
    @POST("api/idm/v2.0/reg/sendOTP")
    suspend fun sendOtp(@Body requestModel: SendOTPRequestDTO): BaseResponseModel

    /**
     * Returns the shared BaseResponseModel, like sendOtp.
     */
    @POST("api/idm/v2.0/reg/checkOTP")
    suspend fun checkOtp(@Body requestModel: CheckOTPRequestDTO): BaseResponseModel

    /**
     * Returns its own CheckLineResponseDTO, as checkAccount does, rather than the shared base
     * model.
     */
    @POST("api/idm/v2.0/reg/checkLine")
    suspend fun checkLine(@Body requestModel: CheckLineRequestDTO): CheckLineResponseDTO
}
