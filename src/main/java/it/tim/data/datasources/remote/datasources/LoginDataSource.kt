/*
 * Declares the form-encoded OAuth token request, with the grant type defaulting to the login
 * value.
 */
package it.tim.data.datasources.remote.datasources

import it.tim.data.datasources.remote.dto.token.GrantType
import it.tim.data.datasources.remote.dto.token.TokenDTO

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginDataSource {

    /**
     * Retrofit leaves out form fields whose value is null. A call that passes only the client
     * credentials therefore sends client_id, client_secret, grant_type and scope.
     */
    @FormUrlEncoded
    @POST("auth/oauth/v2/token")
    suspend fun retrieveToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String = GrantType.LOGIN.getValue(),
        @Field("username") username: String? = null,
        @Field("password") password: String? = null,
        @Field("g-recaptcha-response") token: String? = null,
        @Field("scope") scope: String = "openid phone profile address email"
    ): TokenDTO

}
