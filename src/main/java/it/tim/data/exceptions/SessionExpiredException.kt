/*
 * Signals an expired session through NetworkException with code Expired_Session and the given
 * message; cause defaults to null.
 */
package it.tim.data.exceptions

import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse

class SessionExpiredException(override val message: String?, override val cause: Throwable? = null) : NetworkException(ErrorResponse("Expired_Session", message), cause)
