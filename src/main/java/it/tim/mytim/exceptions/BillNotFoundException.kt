/*
 * Subclass of the app's non-fatal exception that carries only a message.
 */
package it.tim.mytim.exceptions

class BillNotFoundException(override val message:String?) : NonFatalException(message)
