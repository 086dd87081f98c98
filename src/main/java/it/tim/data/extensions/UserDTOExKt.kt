/*
 * Turns the stored user record into a domain user: a missing record or blank refresh token yields
 * an anonymous user, otherwise a migrated authenticated user whose missing expiration becomes the
 * current time.
 */
package it.tim.data.extensions

import it.tim.data.datasources.local.dto.UserDTO
import it.tim.domain.models.AnonymousUser
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.User
import it.tim.domain.models.UserType

internal fun UserDTO?.toUser(): User {
    if (this == null || refreshToken.isNullOrBlank())
        return AnonymousUser(username = "")

    return AuthenticatedUser(
        username = username.orEmpty(),
        type = UserType.MIGRATED,
        refreshToken = refreshToken,
        expiration = expiration ?: System.currentTimeMillis(),
        scopes = scopes.orEmpty(),
        accessToken = accessToken.orEmpty()
    )
}
