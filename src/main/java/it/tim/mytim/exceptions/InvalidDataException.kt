/*
 * Non-fatal exception that needs a message describing the invalid data.
 */
package it.tim.mytim.exceptions

class InvalidDataException(override val message: String) : NonFatalException(message)
