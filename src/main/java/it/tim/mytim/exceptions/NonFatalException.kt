/*
 * Base for these exceptions: it forwards the message to the common NonFatalException and fills its
 * other two arguments with fixed values.
 */
package it.tim.mytim.exceptions

open class NonFatalException(override val message:String?) : it.tim.common.exceptions.NonFatalException("", message, null)
