/*
 * No-op Logger used as the default delegate, so every logging call is silently dropped.
 */
package it.tim.common.logging

internal class EmptyLogger : Logger {

    override fun logInfo(tag: String, message: String, throwable: Throwable?) {}

    override fun logError(tag: String, message: String, throwable: Throwable?) {}

    override fun logDebug(tag: String, message: String, throwable: Throwable?) {}
}
