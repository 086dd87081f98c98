package it.tim.common.logging

/**
 * Logger abstraction
 */
interface Logger {

    /**
     * Logs an information
     */
    fun logInfo(tag: String, message: String, throwable: Throwable? = null)

    /**
     * Logs an error
     */
    fun logError(tag: String, message: String, throwable: Throwable? = null)

    /**
     * Logs a debug information
     */
    fun logDebug(tag: String, message: String, throwable: Throwable? = null)
}
