/*
 * Provides a Logger singleton that hands each info, error and debug call to TIMLibLogger. It also
 * exposes a one-time setup that installs the delegate TIMLibLogger uses.
 */
package it.tim.data.logging

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import it.tim.common.logging.Logger
import it.tim.common.logging.TIMLibLogger

object DataModuleLogger : Logger {

    private val timLibLogger = TIMLibLogger

    override fun logInfo(tag: String, message: String, throwable: Throwable?) {
        timLibLogger.logInfo(tag, message, throwable)
    }

    override fun logError(tag: String, message: String, throwable: Throwable?) {
        timLibLogger.logError(tag, message, throwable)
    }

    override fun logDebug(tag: String, message: String, throwable: Throwable?) {
        timLibLogger.logDebug(tag,message,throwable)
    }

    fun initialize(logger: Logger, application: Application) {
        // Loads ThreeTen time-zone data for the application, then sets the logging delegate; call
        // this before any logging.
        AndroidThreeTen.init(application)
        TIMLibLogger.setDelegate(logger)
    }
}
