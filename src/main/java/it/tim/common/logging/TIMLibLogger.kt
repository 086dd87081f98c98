/*
 * Forwards every log call to a replaceable delegate, which discards messages until setDelegate
 * installs another Logger.
 */
package it.tim.common.logging

/**
 * Proxy for the logger
 */
object TIMLibLogger : Logger {

    private var delegate: Logger = EmptyLogger()

    override fun logInfo(tag: String, message: String, throwable: Throwable?) {
        delegate.logInfo(tag, message, throwable)
    }

    /**
     * Each call replaces the previous delegate; messages logged before the first call are lost.
     */
    fun setDelegate(logger: Logger) {
        delegate = logger
    }

    override fun logError(tag: String, message: String, throwable: Throwable?) {
        delegate.logError(tag, message, throwable)
    }

    override fun logDebug(tag: String, message: String, throwable: Throwable?) {
        delegate.logDebug(tag, message, throwable)
    }
}
