/*
 * Wraps MAS SDK failures as a NetworkException whose ErrorResponse carries code MAS_SDK_ERROR and
 * the message.
 */
package it.tim.data.exceptions

import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse

class LegacyStartingException(
    override val message: String?,
    override val cause: Throwable?
) : NetworkException(
    ErrorResponse("MAS_SDK_ERROR", message),
    cause
)
