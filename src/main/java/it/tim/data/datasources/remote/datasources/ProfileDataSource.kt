/*
 * Declares the Retrofit calls for the user's profile and account: reading profile and personal
 * data, confirming a contact number, requesting an OTP, changing the password, deleting the
 * account and reading the consistenze list. Calls that act on a phone line put the line number in
 * the path as msisdn. Every call asks for JSON and suspends until the decoded response arrives.
 */
package it.tim.data.datasources.remote.datasources

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.ConsistencesResponseDTO
import it.tim.data.datasources.remote.dto.profile.ProfileInfoDTO
import it.tim.data.datasources.remote.dto.user.ConfirmContactNumberRequestDTO
import it.tim.data.datasources.remote.dto.user.DeleteAccountResponseDTO
import it.tim.data.datasources.remote.dto.user.ModifyPasswordRequestDTO
import it.tim.data.datasources.remote.dto.user.ModifyPasswordResponseDTO
import it.tim.data.datasources.remote.dto.user.ProfileResponseDTO

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ProfileDataSource {

    @Headers("Accept: application/json")
    @GET("api/profile/anagrafica")
    suspend fun getProfileInfo(): ProfileInfoDTO

    /**
     * The self-confirmation variant takes the same path value and body as confirmContactNumber.
     * Only the last path segment differs.
     */
    @Headers("Accept: application/json")
    @POST("api/co/manage/customer/contact/{msisdn}/self/confirmation")
    suspend fun confirmSelfContactNumber(
        @Path("msisdn") msisdn: String,
        @Body confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO
    ): BaseResponseModel

    @Headers("Accept: application/json")
    @POST("api/co/manage/customer/contact/{msisdn}/confirm")
    suspend fun confirmContactNumber(
        @Path("msisdn") msisdn: String,
        @Body confirmContactNumberRequestDTO: ConfirmContactNumberRequestDTO
    ): BaseResponseModel

    /**
     * A GET with no body, so the msisdn path segment is the only input.
     */
    @Headers("Accept: application/json")
    @GET("api/co/manage/customer/{msisdn}/otp/any")
    suspend fun requestOtp(@Path("msisdn") msisdn: String): BaseResponseModel

    @Headers("Accept: application/json")
    @POST("api/idm/v2.0/profile/modifyPassword")
    suspend fun modifyPassword(@Body requestModel: ModifyPasswordRequestDTO): ModifyPasswordResponseDTO

    @Headers("Accept: application/json")
    @GET("api/profile/getPersonalInfo")
    suspend fun getPersonalInfo(): ProfileResponseDTO

    /**
     * A POST that sends no body, so the request identifies the account only through whatever the
     * HTTP client attaches.
     */
    @Headers("Accept: application/json")
    @POST("api/idm/v2.0/profile/deleteAccount")
    suspend fun deleteAccount(): DeleteAccountResponseDTO

    /**
     * Annotation order does not matter to Retrofit. This call behaves like the others that list
     * Headers first.
     */
    @GET("api/v4/consistenze")
    @Headers("Accept: application/json")
    suspend fun getConsistences(): ConsistencesResponseDTO

}
