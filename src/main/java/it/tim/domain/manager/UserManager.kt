/*
 * Contract for login, refresh, logout and user lookup. @Throws declares the remote failures for
 * Java callers, and getUser by default reads the cache without forcing an update.
 */
package it.tim.domain.manager

import it.tim.domain.exceptions.RemoteLoginException
import it.tim.domain.exceptions.RemoteRefreshException
import it.tim.domain.models.User

interface UserManager {

    @Throws(RemoteRefreshException::class)
    fun refresh()

    @Throws(RemoteLoginException::class, InterruptedException::class)
    fun login(username: String, password: String, token: String?)

    fun getUser(useCache: Boolean = true, forceCacheUpdate: Boolean = false): User

    fun logout()
}
