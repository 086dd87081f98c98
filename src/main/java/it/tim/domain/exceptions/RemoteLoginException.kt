/*
 * Network exception for login failures that keeps the given ErrorResponse and overrides message
 * separately.
 */
package it.tim.domain.exceptions

import it.tim.domain.models.ErrorResponse

class RemoteLoginException(
    override val response: ErrorResponse,
    override val message: String?,
    override val cause: Throwable? = null
) : NetworkException(response, cause)
