/*
 * Network exception whose ErrorResponse is assembled from the separate code, message, email and
 * line values given to its constructor.
 */
package it.tim.domain.exceptions

import it.tim.domain.models.ErrorResponse

class RemoteErrorException(
    code: String,
    override val message: String?,
    override val cause: Throwable? = null,
    private val email: String?,
    private val line: String?
) : NetworkException(
    ErrorResponse(code, message, email, line),
    cause
)
