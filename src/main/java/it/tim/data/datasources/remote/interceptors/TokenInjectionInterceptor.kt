/*
 * Adds a Bearer access token from the current AuthenticatedUser to each request, refreshing the
 * token first when it is invalid or due for refresh. Having no authenticated user, or no valid
 * token after the refresh, ends in SessionExpiredException.
 */
package it.tim.data.datasources.remote.interceptors

import it.tim.data.logging.DataModuleLogger
import it.tim.domain.exceptions.RemoteRefreshException
import it.tim.domain.exceptions.SessionExpiredException
import it.tim.domain.manager.UserManager
import it.tim.domain.models.AuthenticatedUser
import okhttp3.Interceptor
import okhttp3.Response

class TokenInjectionInterceptor(private val userManager: UserManager) : Interceptor {

    companion object {

        private val tag = TokenInjectionInterceptor::class.java.simpleName
        /**
         * Lives in the companion, so every instance shares it and only one thread at a time can
         * run the refresh block.
         */
        private val lock = Any()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val user = userManager.getUser() as? AuthenticatedUser ?: throw SessionExpiredException("Session expired")

        if (user.isTokenValid() && !user.needsRefresh()) {
            return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${user.accessToken}").build())
        }

        var validUser: AuthenticatedUser? = null
        try {
            synchronized(lock) {
                validUser = userManager.getUser() as? AuthenticatedUser
                // Valid user in this case is a last user that was loaded in cache to this moment
                // otherwise is the old user loaded before
                validUser = (if (validUser?.accessToken == user.accessToken) {
                    userManager.refresh()

                    userManager.getUser() as? AuthenticatedUser
                } else {
                    validUser
                })
            }

            validUser?.let {
                if (it.isTokenValid()) {
                    return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${it.accessToken}").build())
                }
            }

            throw SessionExpiredException("Session expired")
        } catch (ex: RemoteRefreshException) {
            DataModuleLogger.logInfo(tag, ex.message ?: "Unable to validate session", ex)

            // A failed refresh for any reason other than Expired_Session still lets the request go
            // out with the old token, as long as that token is still valid.
            if (ex.response.errorCode != "Expired_Session" && user.isTokenValid()) {
                return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${user.accessToken}").build())
            } else {
                throw SessionExpiredException("Session expired")
            }
        }
    }

}
