package it.tim.common.exceptions

import java.io.IOException

/**
 * Exception that if handled may be resolved
 */
open class NonFatalException(
    val code: String,
    override val message: String?,
    override val cause: Throwable?
) : IOException(message, cause)
