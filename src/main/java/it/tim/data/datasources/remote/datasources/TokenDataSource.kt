/*
 * Declares the calls to the token, userinfo and logout endpoints. Token retrieval posts to the
 * same form-encoded endpoint as LoginDataSource, but it defaults the grant type to the refresh
 * value and adds a refresh_token field.
 */
package it.tim.data.datasources.remote.datasources

import it.tim.data.datasources.remote.dto.token.GrantType
import it.tim.data.datasources.remote.dto.token.LogoutStatusDTO
import it.tim.data.datasources.remote.dto.token.TokenDTO
import it.tim.data.datasources.remote.dto.user.UserInfoDTO

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface TokenDataSource {

    /**
     * Null fields are omitted from the form. A refresh call therefore normally needs only the
     * client credentials and refreshToken.
     */
    @FormUrlEncoded
    @POST("auth/oauth/v2/token")
    suspend fun retrieveToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String = GrantType.REFRESH.getValue(),
        @Field("username") username: String? = null,
        @Field("password") password: String? = null,
        @Field("g-recaptcha-response") token: String? = null,
        @Field("refresh_token") refreshToken: String? = null,
        @Field("scope") scope: String = "openid phone profile address email"
    ): TokenDTO

    /**
     * The Authorization value is sent exactly as passed, so the caller must include any scheme
     * prefix.
     */
    @GET("openid/connect/v2/userinfo")
    suspend fun getUserInfo(@Header("Authorization") accessToken: String): UserInfoDTO

    @GET("auth/oauth/v2.1/authorize/logout")
    suspend fun logout(@Header("Authorization") authorizationCode: String): LogoutStatusDTO
}
