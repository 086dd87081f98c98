/*
 * Reports a refresh failure as a NetworkException with code Generic_Error, the given message and
 * cause.
 */
package it.tim.data.exceptions

import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse

class RemoteRefreshException(override val message: String?, override val cause: Throwable?) : NetworkException(
    ErrorResponse("Generic_Error", message), cause
)
