/*
 * Non-fatal exception subtype that carries only a message.
 */
package it.tim.mytim.exceptions

class ZipDownloadException(override val message:String?) : NonFatalException(message)
