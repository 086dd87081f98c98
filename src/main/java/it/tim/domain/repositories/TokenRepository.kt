/*
 * Blocking contract for login, logout and token refresh, which return or take user models directly
 * and report failures through declared exceptions instead of RxJava errors.
 */
package it.tim.domain.repositories

import it.tim.domain.exceptions.RemoteLoginException
import it.tim.domain.exceptions.RemoteLogoutException
import it.tim.domain.exceptions.RemoteRefreshException
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.User

interface TokenRepository {
    @Throws(RemoteLoginException::class, InterruptedException::class)
    fun login(username: String, password: String, token: String? = null, excludeLegacy: Boolean = true): User

    @Throws(RemoteLogoutException::class, InterruptedException::class)
    fun logout(accessToken: String?)

    @Throws(RemoteRefreshException::class)
    fun refreshToken(currentUser: AuthenticatedUser, excludeLegacy: Boolean = true): User
}
