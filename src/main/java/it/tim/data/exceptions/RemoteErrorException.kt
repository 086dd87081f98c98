/*
 * Wraps a remote error code and message in an ErrorResponse for NetworkException; the message
 * property returns errorMessage.
 */
package it.tim.data.exceptions

import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse

class RemoteErrorException(val code: String, val errorMessage: String?, override val cause: Throwable? = null) : NetworkException(ErrorResponse(code, errorMessage), cause) {
    override val message: String?
        get() = errorMessage
}
