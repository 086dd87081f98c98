/*
 * Network exception for refresh failures that keeps the given ErrorResponse with its own message
 * and optional cause.
 */
package it.tim.domain.exceptions

import it.tim.domain.models.ErrorResponse

class RemoteRefreshException(
    override val response: ErrorResponse,
    override val message: String?,
    override val cause: Throwable? = null
) : NetworkException(response, cause)
