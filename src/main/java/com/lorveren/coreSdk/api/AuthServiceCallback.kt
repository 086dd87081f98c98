package com.lorveren.coreSdk.api

/**
 * Interface to notify the authorization service on auth session refresh and sign out actions
 */
interface AuthServiceCallback {
    /**
     * Both members suspend, so callers must invoke them from a coroutine.
     */
    suspend fun refreshSession()
    suspend fun signOut()
}
