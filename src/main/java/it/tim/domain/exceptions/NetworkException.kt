/*
 * Non-fatal exception built from an ErrorResponse. It passes the response code, or "Generic_Error"
 * when that is null, plus the error message and optional cause.
 */
package it.tim.domain.exceptions

import it.tim.common.exceptions.NonFatalException
import it.tim.domain.models.ErrorResponse

open class NetworkException @JvmOverloads constructor(
    open val response: ErrorResponse,
    override val cause: Throwable? = null
) : NonFatalException(
    response.code ?: "Generic_Error",
    response.errorMessage,
    cause
)
