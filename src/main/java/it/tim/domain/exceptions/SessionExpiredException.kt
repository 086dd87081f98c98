/*
 * Network exception whose response always has code "Expired_Session" and carries the given
 * message.
 */
package it.tim.domain.exceptions

import it.tim.domain.models.ErrorResponse

class SessionExpiredException(
    override val message: String?,
    override val cause: Throwable? = null
) : NetworkException(ErrorResponse("Expired_Session", message), cause)
