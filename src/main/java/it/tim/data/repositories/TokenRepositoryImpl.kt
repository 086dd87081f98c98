/*
 * Turns a username and password, or a stored refresh token, into an AuthenticatedUser by calling
 * remote token services, and ends a session on logout. Each request first decodes client
 * credentials, which native methods return as Base64 text. The token response must pass isValid
 * before any user is built. Login needs a second call that fetches user info with the new access
 * token, while refresh keeps the current user's name and type. Every call wraps suspend data
 * sources in runBlocking, so it blocks the calling thread until the remote work ends.
 */
package it.tim.data.repositories

import android.util.Base64
import it.tim.data.datasources.remote.datasources.LoginDataSource
import it.tim.data.datasources.remote.datasources.TokenDataSource
import it.tim.data.logging.DataModuleLogger
import it.tim.domain.exceptions.RemoteLoginException
import it.tim.domain.exceptions.RemoteRefreshException
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.User
import it.tim.domain.models.UserType
import it.tim.domain.repositories.CookieRepository
import it.tim.domain.repositories.TokenRepository
import kotlinx.coroutines.runBlocking

class TokenRepositoryImpl(
    private val tokenDataSource: TokenDataSource,
    private val loginDataSource: LoginDataSource,
    private val cookieRepository: CookieRepository
) : TokenRepository {
    companion object {
        private val tag = TokenRepositoryImpl::class.java.simpleName
    }

    /**
     * Implemented in native code; refreshToken and login decode its Base64 result as UTF-8 text
     * using NO_WRAP, and do the same with getClientSecret.
     */
    external fun getClientID(): String

    external fun getClientSecret(): String

    override fun refreshToken(
        currentUser: AuthenticatedUser, excludeLegacy: Boolean
    ): User = runBlocking {
        val clientId = String(Base64.decode(getClientID(), Base64.NO_WRAP), Charsets.UTF_8)
        val clientSecret = String(Base64.decode(getClientSecret(), Base64.NO_WRAP), Charsets.UTF_8)

        val tokenDto = tokenDataSource.retrieveToken(
            clientId = clientId,
            clientSecret = clientSecret,
            refreshToken = currentUser.refreshToken,
            scope = currentUser.scopes
        )
        // A null or invalid response throws RemoteRefreshException instead of returning a user. In
        // a valid response, missing fields become empty strings, and the expiration in seconds
        // becomes an absolute epoch time in milliseconds; for example, 3600 gives now plus
        // 3,600,000.
        return@runBlocking if (tokenDto != null && tokenDto.isValid()) {
            AuthenticatedUser(
                username = currentUser.username,
                accessToken = tokenDto.accessToken ?: "",
                refreshToken = tokenDto.refreshToken ?: "",
                expiration = System.currentTimeMillis() + (tokenDto.expiration ?: 0L) * 1000,
                type = currentUser.type,
                scopes = tokenDto.scope ?: ""
            )
        } else {
            DataModuleLogger.logError(tag, "Received an invalid refreshed token")
            throw RemoteRefreshException(ErrorResponse.generic(), "Invalid refreshed token")
        }
    }

    override fun login(
        username: String, password: String, token: String?, excludeLegacy: Boolean
    ): User {
        // Hands the cookie repository an empty list before the login request is sent.
        cookieRepository.saveCookies(ArrayList())

        return runBlocking {
            val clientId = String(Base64.decode(getClientID(), Base64.NO_WRAP), Charsets.UTF_8)
            val clientSecret = String(Base64.decode(getClientSecret(), Base64.NO_WRAP), Charsets.UTF_8)

            val tokenDto = loginDataSource.retrieveToken(
                clientId = clientId,
                clientSecret = clientSecret,
                username = username,
                password = password,
                token = token
            )

            if (tokenDto != null && tokenDto.isValid()) {
                // The access token is sent with a "Bearer " prefix; if it is null, the header is
                // just "Bearer ".
                val userDto =
                    tokenDataSource.getUserInfo(accessToken = "Bearer ${tokenDto.accessToken ?: ""}")

                // Without user info the method throws RemoteLoginException, even though a valid
                // token was received. A user built here is always typed MIGRATED, while refresh
                // keeps the current type.
                userDto?.let {
                    return@let AuthenticatedUser(
                        username = userDto.username ?: "",
                        accessToken = tokenDto.accessToken ?: "",
                        refreshToken = tokenDto.refreshToken ?: "",
                        expiration = (tokenDto.expiration ?: 0L) * 1000 + System.currentTimeMillis(),
                        type = UserType.MIGRATED,
                        scopes = tokenDto.scope ?: ""
                    )
                } ?: run {
                    DataModuleLogger.logError(
                        tag,
                        "Unable to retrieve user information"
                    )
                    throw RemoteLoginException(
                        ErrorResponse.generic(),
                        "No user information retrieved"
                    )
                }
            } else {
                DataModuleLogger.logError(tag, "Received an invalid token")
                throw RemoteLoginException(ErrorResponse.generic(), "Invalid token")
            }
        }
    }

    /**
     * A null token skips the request entirely. runCatching catches any failure from the remote
     * logout, so this method never passes such an error on and returns nothing.
     */
    override fun logout(accessToken: String?) {
        runBlocking {
            runCatching {
                val response = accessToken?.let {
                    tokenDataSource.logout(authorizationCode = "Bearer $it")
                }
                response != null
            }
        }
    }
}
