/*
 * Non-fatal exception subtype that adds nothing beyond its message.
 */
package it.tim.mytim.exceptions

class CanvasTokenException(override val message:String?) : NonFatalException(message)
