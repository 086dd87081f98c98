/*
 * Non-fatal exception subtype; unlike its siblings, its message property can be reassigned.
 */
package it.tim.mytim.exceptions

class FileSavingException(override var message:String?) : NonFatalException(message)
