package it.tim.mytim.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import it.tim.domain.exceptions.NetworkException
import org.koin.core.component.KoinComponent
import timber.log.Timber

abstract class MyTIMWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params), KoinComponent {

    companion object {
        @JvmStatic
        val TAG: String = MyTIMWorker::class.java.simpleName
    }

    /**
     * How a failed run ends: FAILURE stops the work for good, RETRY asks WorkManager to run it
     * again.
     */
    enum class Status { FAILURE, RETRY }

    /** The outcome failureResultFor gives for this failure, as a Status. */
    fun toWorkerStatus(exception: Throwable): Status =
        if (failureResultFor(exception) is Result.Failure) Status.FAILURE else Status.RETRY

    val Throwable.status: Status
        get() = toWorkerStatus(this)

    /**
     * Maps a failure to a WorkManager result. An expired session stops the work, and anything else
     * is retried a limited number of times.
     */
    fun failureResultFor(exception: Throwable): Result {
        Timber.tag(TAG).d("Unable to complete work: %s", exception.message)
        var errorCode: String? = null

        (exception as? NetworkException)?.response?.let {
            errorCode = it.errorCode
        }

        // Inspect the error code to decide whether we should retry
        return when {
            ("Expired_Session" == errorCode) -> {
                Result.failure()
            }
            else -> {
                // runAttemptCount starts at 0, so attempts 0 to 3 retry and the fifth run fails.
                if (runAttemptCount > 3) {
                    Result.failure()
                } else {
                    Result.retry()
                }
            }
        }
    }

}
