/*
 * Base worker that runs a requirements check before each piece of work and hands off to the
 * subclass's performWork. It also gives subclasses a shared way to turn a failure into an error
 * code.
 */
package it.tim.mytim.workers

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import it.tim.domain.exceptions.NetworkException

import org.koin.core.component.inject
import org.fenberex.obfuscated.RequirementsChecker
import timber.log.Timber

abstract class CanvasTokenWorker(appContext: Context, params: WorkerParameters) : MyTIMWorker(appContext, params) {

    companion object {
        private val TAG: String = CanvasTokenWorker::class.java.simpleName
    }

    override suspend fun doWork(): Result {
        val requirementsChecker: RequirementsChecker by inject()
        // An unmet check ends the run with a failure result, so WorkManager does not retry it and
        // performWork is never reached.
        if (!requirementsChecker.check().isSatisfied()) {
            Timber.tag(TAG).e("SelfService requirements not met")
            return Result.failure()
        }
        Timber.tag(TAG).e("Worker execution started")
        return performWork()
    }

    fun resolveErrorCode(throwable: Throwable, defaultErrorCode: String): String {
        val errorCode = (throwable as? NetworkException)?.response?.errorCode
        if (errorCode != null) {
            return errorCode
        }
        // A server-supplied code takes priority. Otherwise, runAttemptCount 4 gives
        // Max_Retry_Error, while runAttemptCount 3 still returns the caller's default.
        return if (runAttemptCount > 3) "Max_Retry_Error" else defaultErrorCode
    }

    abstract suspend fun performWork(): Result
}
