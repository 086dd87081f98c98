/*
 * Fetches a token for this device from SelfServiceInteractor as background work and stores the
 * outcome in CanvasTokenManager. enqueue cancels the refresh and validity-check unique works and
 * schedules this worker as unique work "Canvas_get", which isRunning later queries. executeWork
 * suspends until the Rx fetch answers: a stored token gives success, a FAILURE status stores an
 * error code and fails, and other errors ask for a retry. Cancelling the coroutine disposes the
 * subscription.
 */
package it.tim.mytim.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.reactivex.disposables.CompositeDisposable
import it.tim.domain.models.thirdpart.ThirdPartAuthName
import it.tim.mytim.selfservice.CanvasTokenManager
import it.tim.mytim.selfservice.SelfServiceInteractor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

open class GetCanvasTokenWorker(appContext: Context,
                           workerParams: WorkerParameters) : ThirdPartTokenWorker(appContext, workerParams) {

    /**
     * The library argument is not read, and the fetch always uses the device ID from
     * CanvasTokenManager.
     */
    override suspend fun executeWork(library: ThirdPartAuthName): Result=
        suspendCancellableCoroutine { cont ->
            val subscriptions = CompositeDisposable()

            try {
                val thirdPartService = SelfServiceInteractor()

                subscriptions.add(
                    thirdPartService.fetchThirdPartToken(CanvasTokenManager.getDeviceId(applicationContext))
                        .subscribe(
                            {
                                // A store that throws becomes a failed result instead of an
                                // exception escaping the Rx callback.
                                val stored = runCatching { CanvasTokenManager.injectToken(applicationContext, it.expiration, it.token) }.isSuccess
                                cont.resume(if (stored) Result.success() else Result.failure())
                            },
                            { error ->
                                if (error.status == Status.FAILURE) {
                                    // On a permanent failure an error code is stored in place of a
                                    // token, so readers of CanvasTokenManager get a result instead
                                    // of nothing. A store that throws still ends the work.
                                    runCatching { CanvasTokenManager.injectToken(applicationContext, errorCode = resolveErrorCode(error, "Unknown_Error")) }
                                    cont.resume(Result.failure())
                                } else {
                                    cont.resume(Result.retry())
                                }
                            }
                        )
                )
            } catch (exception: Exception) {
                // Errors thrown while setting up the fetch follow the same status rule, but they
                // pass "Worker_Error" rather than "Unknown_Error" as the fallback code to
                // resolveErrorCode.
                if (exception.status == Status.FAILURE) {
                    CanvasTokenManager.injectToken(applicationContext, errorCode = resolveErrorCode(exception, "Worker_Error"))
                    cont.resume(Result.failure())
                } else {
                    cont.resume(Result.retry())
                }
            }

            // If WorkManager stops the work, disposing the subscription stops the fetch callbacks,
            // so the cancelled continuation is not resumed.
            cont.invokeOnCancellation {
                if (!subscriptions.isDisposed) {
                    subscriptions.dispose()
                }
            }

        }


    companion object {
        private val tag: String = GetCanvasTokenWorker::class.java.simpleName

        /**
         * Get status of token fetching worker
         */
        fun isRunning(context: Context): Boolean {
            // Only the first WorkInfo is checked. A missing entry or a failed query counts as
            // finished, so isRunning returns false when in doubt.
            val finished: Boolean = try {
                WorkManager.getInstance(context)
                    .getWorkInfosForUniqueWork("Canvas_get")
                    .get()
                    ?.firstOrNull()
                    ?.state?.isFinished ?: true

            } catch (ignored: Throwable) {
                true
            }
            return !finished
        }


        fun enqueue(context: Context) {
            WorkManager.getInstance(context).apply {

                // Stopping the refresh and validity-check works first keeps them from running
                // alongside a fresh fetch.
                cancelUniqueWork("Canvas_refresh")
                cancelUniqueWork("Canvas_check_validity")

                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val inputData = Data.Builder()
                    .putString(ThirdPartTokenWorker.libraryKey, ThirdPartAuthName.DMA.value)
                    .build()


                val request: OneTimeWorkRequest = OneTimeWorkRequest
                    .Builder(GetCanvasTokenWorker::class.java)
                    .setConstraints(constraints)
                    .setInputData(inputData)
                    .build()

                // REPLACE cancels an unfinished "Canvas_get" and runs this request in its place,
                // so repeated calls leave one fetch.
                enqueueUniqueWork("Canvas_get", ExistingWorkPolicy.REPLACE, request)
            }
        }
    }
}
