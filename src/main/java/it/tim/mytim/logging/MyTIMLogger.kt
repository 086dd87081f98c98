/*
 * One object serves as a Timber tree, the app's Logger and OkHttp's interceptor logger. Every
 * entry point funnels into the single four-argument log method.
 */
package it.tim.mytim.logging

import android.annotation.SuppressLint
import android.util.Log
import it.tim.common.logging.Logger
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

object MyTIMLogger : Timber.Tree(), Logger, HttpLoggingInterceptor.Logger {


    /**
     * Info messages are mapped to WARN priority, not INFO.
     */
    override fun logInfo(tag: String, message: String, throwable: Throwable?) {
        log(Log.WARN, tag, message, throwable)
    }

    override fun logError(tag: String, message: String, throwable: Throwable?) {
        log(Log.ERROR, tag, message, throwable)
    }

    fun logApiGateway(message: String) {
        log(Log.DEBUG, "APIGW", message, null)
    }

    override fun logDebug(tag: String, message: String, throwable: Throwable?) {
        log(Log.DEBUG, tag, message, throwable)
    }

    /**
     * Log output is intentionally discarded.
     */
    @SuppressLint("LogNotTimber")
    public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    }

    /**
     * OkHttp interceptor lines go through logApiGateway, so they arrive at log with DEBUG priority
     * and the tag "APIGW".
     */
    override fun log(message: String) {
        logApiGateway(message)
    }
}
