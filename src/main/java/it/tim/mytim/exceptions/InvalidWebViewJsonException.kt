/*
 * Non-fatal exception subtype that carries only a message.
 */
package it.tim.mytim.exceptions

class InvalidWebViewJsonException(override val message:String?) : NonFatalException(message)
