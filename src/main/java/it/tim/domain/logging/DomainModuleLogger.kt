/*
 * Domain-module logger that forwards each debug, info and error call unchanged to TIMLibLogger.
 * setLogger installs the given logger as TIMLibLogger's delegate.
 */
package it.tim.domain.logging

import it.tim.common.logging.Logger
import it.tim.common.logging.TIMLibLogger

internal object DomainModuleLogger : Logger {

    private val libLogger = TIMLibLogger

    override fun logDebug(tag: String, message: String, throwable: Throwable?) {
        libLogger.logDebug(tag, message, throwable)
    }

    override fun logInfo(tag: String, message: String, throwable: Throwable?) {
        libLogger.logInfo(tag, message, throwable)
    }

    override fun logError(tag: String, message: String, throwable: Throwable?) {
        libLogger.logError(tag, message, throwable)
    }

    /**
     * Calls TIMLibLogger directly; libLogger refers to the same object.
     */
    fun setLogger(logger: Logger) {
        TIMLibLogger.setDelegate(logger)
    }
}
