/*
 * Tracks the current user. Login and refresh get a user from the token repository, try to save it
 * in the user repository and then cache it. getUser serves either the cache or the repository, and
 * logout clears the cache and ends the remote session. The cache lives in the companion object, so
 * all instances share it.
 */
package it.tim.domain.manager

import it.tim.domain.exceptions.RemoteLoginException
import it.tim.domain.exceptions.RemoteRefreshException
import it.tim.domain.models.AnonymousUser
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.User
import it.tim.domain.repositories.TokenRepository
import it.tim.domain.repositories.UserRepository

/**
 * UserManager implementation backed by a token repository and a user repository,
 * keeping the current user in an in-memory cache.
 */
class UserManagerImpl(
    private val tokenRepository: TokenRepository,
    private val userRepository: UserRepository)
    : UserManager {
    @Throws(RemoteRefreshException::class)
    override fun refresh() {
        // Only an AuthenticatedUser can be refreshed; any other user raises
        // RemoteRefreshException.
        val user = getUser()
        if (user is AuthenticatedUser) {
            val updatedUser = tokenRepository.refreshToken(user)
            updateCachedUser(updatedUser)
            // The user is cached even if updateCachedUser reports that the save failed.
            cachedUser = updatedUser
        } else {
            throw RemoteRefreshException(ErrorResponse.generic(), "User not authenticated")
        }
    }

    @Throws(RemoteLoginException::class, InterruptedException::class)
    override fun login(username: String, password: String, token: String?) {
        val user = tokenRepository.login(username, password, token)
        updateCachedUser(user)
        cachedUser = user
    }

    override fun getUser(useCache: Boolean, forceCacheUpdate: Boolean): User {
        // With useCache, a null cache is filled from the repository. Otherwise the repository is
        // read, and the cache is replaced only if forceCacheUpdate is set.
        return if (useCache) {
                cachedUser ?: userRepository.getUser().also {
                    cachedUser = it
                }
            } else {
                userRepository.getUser().also {
                    if (forceCacheUpdate) {
                        cachedUser = it
                    }
                }
            }
    }

    fun updateCachedUser(newUser: User): Boolean {
        // An AnonymousUser is never saved; it is cached only if isLoggedIn() returns true.
        val saved = when(newUser) {
            is AnonymousUser -> userRepository.isLoggedIn()
            else -> userRepository.saveUser(newUser)
        }
        if (saved) {
            cachedUser = newUser
        }
        return saved
    }

    override fun logout() {
        cachedUser = null
        // Any failure of the remote logout, including the stored-user lookup, is swallowed. The
        // token is null when the stored user isn't authenticated.
        runCatching {
            tokenRepository.logout((userRepository.getUser() as? AuthenticatedUser)?.accessToken)
        }
        userRepository.isLoggedIn()
    }

    companion object {
        private var cachedUser : User? = null
    }
}
