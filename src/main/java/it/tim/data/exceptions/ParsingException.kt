/*
 * Network error raised when a payload cannot be parsed, reported under a generic error code.
 */
package it.tim.data.exceptions

import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse

class ParsingException(
    override val message: String?,
    override val cause: Throwable? = null
) : NetworkException(ErrorResponse("Generic_Error", message), cause)
