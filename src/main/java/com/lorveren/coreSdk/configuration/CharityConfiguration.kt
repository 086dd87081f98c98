/*
 * Charity settings held by CoreConfiguration; reading name or amount, or hashing, throws
 * NullPointerException.
 */
package com.lorveren.coreSdk.configuration

class CharityConfiguration {
    val name: String
        get() = throw NullPointerException()

    val amount: Int
        get() = throw NullPointerException()

    override fun hashCode(): Int {
        throw NullPointerException()
    }
}
