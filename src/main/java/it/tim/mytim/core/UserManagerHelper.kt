/*
 * Holds one lazily injected UserManager and forwards user lookups and logout to it; getUser and
 * fetchUserOrDefault both call fetchUser with its defaults (cache used, no forced refresh).
 */
package it.tim.mytim.core

import io.reactivex.Completable
import io.reactivex.CompletableEmitter

import it.tim.domain.manager.UserManager
import it.tim.domain.models.User

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Util class for user related actions.
 */
object UserManagerHelper : KoinComponent {

    private val userManagerLazy: UserManager by inject()

    @JvmStatic
    fun getUser(): User = fetchUser()

    @JvmStatic
    fun fetchUser(useCache: Boolean = true, forceCacheUpdate: Boolean = false): User = getUserManager().getUser(useCache, forceCacheUpdate)

    @JvmStatic
    fun fetchUserOrDefault(): User = fetchUser()

    /**
     * Passes false as the cache flag, so login state is not read from the cache.
     */
    @JvmStatic
    fun isLoggedIn(): Boolean = getUserManager().getUser(false).isAuthenticated

    fun getUserManager(): UserManager = userManagerLazy

    fun logout(): Completable =
        Completable.create { emitter: CompletableEmitter ->
            getUserManager().logout()
            // Runs only on subscription; an exception thrown by logout skips this and reaches
            // subscribers as onError.
            emitter.onComplete()
        }
}
