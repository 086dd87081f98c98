package com.lorveren.coreSdk.api.contracts

/**
 * Authentication of the SDK user against the partners API.
 */
interface IAuthService {
    /**
     * Requests new tokens for the user; callback runs once they are stored.
     */
    fun sdkUserAuthentication(callback: (() -> Unit)? = null)

    /**
     * Gets the user fresh tokens; callback runs once they are stored.
     */
    fun refreshToken(callback: () -> Unit)
}
