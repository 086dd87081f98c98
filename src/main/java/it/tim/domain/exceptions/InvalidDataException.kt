/*
 * Non-fatal exception that carries only its message and no cause.
 */
package it.tim.domain.exceptions

import it.tim.common.exceptions.NonFatalException

internal class InvalidDataException(override val message: String) : NonFatalException("", message, null)
