/*
 * Schedules and runs a one-time WorkManager job that fetches a third-party token for a library and
 * records the outcome through ThirdPartTokenManager. enqueueGet first cancels the library's
 * refresh and check unique works, then enqueues a get work that needs a connected network and
 * carries the library code as input; isWorkActive reports whether that get work is still
 * unfinished. When the job runs, the base class validates the user and input, then executeWork
 * bridges the Rx token request into a suspending call. It stores either the token or an error code
 * and maps the outcome to success, failure or retry.
 */
package it.tim.mytim.workers.thirdpart

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import io.reactivex.disposables.CompositeDisposable
import it.tim.domain.manager.thirdpart.ThirdPartTokenManager
import it.tim.domain.models.thirdpart.ThirdPartAuthName
import it.tim.mytim.thirdpart.ThirdPartTokenInteractor
import it.tim.mytim.workers.ThirdPartTokenWorker
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class GetThirdPartTokenWorker(
    appContext: Context,
    params: WorkerParameters
) : ThirdPartTokenWorker(appContext, params) {

    companion object {
        // True while the unique "get" work for the library exists and is not finished
        fun isWorkActive(
            context: Context,
            library: ThirdPartAuthName
        ): Boolean {
            // get() blocks the calling thread until WorkManager answers; any exception is
            // swallowed into null.
            val workInfo = runCatching {
                WorkManager.getInstance(context)
                    .getWorkInfosForUniqueWork("ThirdPart_get_${library.value}")
                    .get()
            }.getOrNull()
            // A null or empty list and a finished state all give false; only the first entry is
            // read.
            return workInfo?.firstOrNull()?.state?.isFinished == false
        }

        fun enqueueGet(
            context: Context,
            library: ThirdPartAuthName
        ) {
            val workManager = WorkManager.getInstance(context)
            // Unique work names embed the library code, so only this library's refresh and check
            // works are cancelled and other libraries are left running.
            workManager.cancelUniqueWork("ThirdPart_refresh_${library.value}")
            workManager.cancelUniqueWork("ThirdPart_check_${library.value}")
            // REPLACE cancels an unfinished get work with the same name before enqueueing this
            // one, so repeated calls restart the fetch instead of queueing a second one.
            workManager.enqueueUniqueWork(
                "ThirdPart_get_${library.value}",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(GetThirdPartTokenWorker::class.java)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setInputData(
                        workDataOf(
                            libraryKey to library.value
                        )
                    )
                    .build()
            )
        }

        private fun unwrapTokenManager(lazy: Lazy<ThirdPartTokenManager>): ThirdPartTokenManager =
            lazy.value

        private fun GetThirdPartTokenWorker.resolveTokenManager(
            tokenManager: Lazy<ThirdPartTokenManager>
        ): ThirdPartTokenManager = unwrapTokenManager(tokenManager)
    }

    /**
     * The coroutine stays suspended until a subscribe callback or the catch block resumes the
     * continuation with a Result.
     */
    override suspend fun executeWork(
        library: ThirdPartAuthName
    ): Result = suspendCancellableCoroutine { continuation ->
        val compositeDisposable = CompositeDisposable()
        if (ThirdPartAuthName.UNKNOWN == library) {
            continuation.resume(Result.failure())
        }
        // Koin's inject is lazy, so the manager is created with the library as its parameter only
        // when resolveTokenManager first reads it.
        val tokenManager = inject<ThirdPartTokenManager>(parameters = { parametersOf(library) })
        try {
            compositeDisposable.add(
                ThirdPartTokenInteractor().requestToken(library).subscribe(
                    {
                        // If storing the token throws, the work ends with failure rather than
                        // retry.
                        val stored = runCatching {
                            resolveTokenManager(tokenManager).injectToken(
                                applicationContext,
                                it.expiration,
                                it.token
                            )
                        }.isSuccess
                        continuation.resume(if (stored) Result.success() else Result.failure())
                    },
                    {
                        // Failures classified as final store an error code and end the work. Any
                        // other failure returns retry, so WorkManager runs it again with a higher
                        // runAttemptCount. A store that throws still ends the work.
                        if (toWorkerStatus(it) == Status.FAILURE) {
                            runCatching {
                                resolveTokenManager(tokenManager).injectToken(
                                    context = applicationContext,
                                    errorCode = resolveErrorCode(it, "Unknown_Error")
                                )
                            }
                            continuation.resume(Result.failure())
                        } else {
                            continuation.resume(Result.retry())
                        }
                    }
                )
            )
        } catch (e: Exception) {
            // This catches exceptions thrown synchronously while the request is built or
            // subscribed; here injectToken is not wrapped in runCatching, so an exception from it
            // leaves executeWork.
            if (toWorkerStatus(e) == Status.FAILURE) {
                resolveTokenManager(tokenManager).injectToken(
                    context = applicationContext,
                    errorCode = resolveErrorCode(e, "Worker_Error")
                )
                continuation.resume(Result.failure())
            } else {
                continuation.resume(Result.retry())
            }
        }
        // If the work is stopped, disposing the subscription keeps the Rx callbacks from running
        // after cancellation.
        continuation.invokeOnCancellation {
            if (!compositeDisposable.isDisposed) {
                compositeDisposable.dispose()
            }
        }
    }
}
