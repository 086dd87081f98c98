/*
 * Refreshes a third-party auth token for one library as background work. enqueueRefresh cancels
 * that library's pending check job and queues a one-shot refresh that needs a network connection,
 * with the library name as input data. executeWork requests a new token on the IO scheduler and
 * hands it to a ThirdPartTokenManager resolved for that library. Errors go through toWorkerStatus:
 * a FAILURE status records an error code and ends the work as failed, and any other status asks
 * WorkManager to retry. The coroutine stays suspended until a callback or catch block resumes it,
 * and cancelling it disposes the subscription.
 */
package it.tim.mytim.workers.thirdpart

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import it.tim.domain.manager.thirdpart.ThirdPartTokenManager
import it.tim.domain.models.thirdpart.ThirdPartAuthName
import it.tim.mytim.thirdpart.ThirdPartTokenInteractor
import it.tim.mytim.workers.MyTIMWorker
import it.tim.mytim.workers.ThirdPartTokenWorker

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

class RefreshThirdPartTokenWorker(appContext: Context, params: WorkerParameters) :
    ThirdPartTokenWorker(appContext, params) {

    companion object {
        private val TAG = RefreshThirdPartTokenWorker::class.java.simpleName

        /**
         * Unique work names include library.value, so each library has its own check and refresh
         * slot. KEEP means that if a refresh for the same library is already queued or running,
         * this new request is dropped.
         */
        fun enqueueRefresh(context: Context, library: ThirdPartAuthName) {
            val workManager = WorkManager.getInstance(context)
            // The check job for the same library is cancelled first, so only the refresh stays
            // queued for it.
            workManager.cancelUniqueWork("ThirdPart_check_${library.value}")
            workManager.enqueueUniqueWork(
                "ThirdPart_refresh_${library.value}",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<RefreshThirdPartTokenWorker>()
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
    }

    /**
     * Bridges the Rx Single into the suspend function: the success callback, the error callback or
     * the outer catch resumes the continuation with success, failure or retry.
     */
    override suspend fun executeWork(library: ThirdPartAuthName): Result = suspendCancellableCoroutine { continuation ->

        val disposable = CompositeDisposable()

        // The manager is resolved lazily through Koin with the library as its parameter, so the
        // lookup happens on first use inside a callback or catch block.
        val manager: ThirdPartTokenManager by inject { parametersOf(library) }

        try {
            // Building the interactor or calling requestToken can throw before any subscription
            // exists; the outer catch maps that case.
            val single = ThirdPartTokenInteractor().requestToken(library).subscribeOn(Schedulers.io())
            disposable.add(single.subscribe(
                {
                    // If storing the token throws, toWorkerStatus decides the result. FAILURE
                    // stores an error code, falling back to "Worker_Error", then reinitializes the
                    // manager; any other status retries.
                    try {
                        manager.injectToken(
                            applicationContext,
                            it.expiration,
                            it.token,
                            isRefresh = true
                        )
                        continuation.resume(Result.success())
                    } catch (exception: Exception) {
                        Timber.tag(TAG).v(exception)
                        when (toWorkerStatus(exception)) {
                            MyTIMWorker.Status.FAILURE -> {
                                // An error while recording the error code is only logged, so the
                                // failure result is still returned.
                                try {
                                    manager.injectToken(
                                        applicationContext,
                                        errorCode = resolveErrorCode(exception, "Worker_Error")
                                    )
                                } catch (err: Exception) {
                                    Timber.tag(TAG).v(err)
                                }
                                manager.initialize(applicationContext)
                                continuation.resume(Result.failure())
                            }
                            else -> continuation.resume(Result.retry())
                        }
                    }
                },
                {
                    // Request errors use the fallback code "Unknown_Error". This path resumes with
                    // failure without calling initialize.
                    when (toWorkerStatus(it)) {
                        MyTIMWorker.Status.FAILURE -> {
                            try {
                                manager.injectToken(
                                    applicationContext,
                                    errorCode = resolveErrorCode(it, "Unknown_Error")
                                )
                            } catch (exception: Exception) {
                                Timber.tag(TAG).v(exception)
                            }
                            continuation.resume(Result.failure())
                        }
                        else -> continuation.resume(Result.retry())
                    }
                }
            ))
        } catch (e: Exception) {
            // Uses the same status mapping as the success-path handler, for exceptions thrown
            // while the request is being set up.
            when (toWorkerStatus(e)) {
                MyTIMWorker.Status.FAILURE -> {
                    manager.injectToken(
                        applicationContext,
                        errorCode = resolveErrorCode(e, "Worker_Error")
                    )
                    manager.initialize(applicationContext)
                    continuation.resume(Result.failure())
                }
                else -> continuation.resume(Result.retry())
            }
        }

        // Releases the pending subscription when the work is cancelled
        continuation.invokeOnCancellation {
            // Disposing removes the subscription, so no callback resumes a continuation that has
            // already been cancelled.
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

}
