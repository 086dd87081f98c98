package it.tim.data.datasources.remote.datasources.migration

import it.tim.data.datasources.remote.dto.token.TokenDTO
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Exchanges the legacy session's access token for a new OAuth token.
 */
interface TokenMigrationDataSource {

    @FormUrlEncoded
    @POST("auth/oauth/v2/token")
    suspend fun migrateToken(
        @Field("access_token") legacyAccessToken: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String
    ): TokenDTO?
}

/**
 * Grant type sent with the token exchange.
 */
enum class MigrationType(val value: String) {
    MIGRATION("migration")
}
