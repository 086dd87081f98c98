/*
 * Represents a user without login; User.isAuthenticated is false here.
 */
package it.tim.domain.models

data class AnonymousUser(
    val username: String = ""
) : User
