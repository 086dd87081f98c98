/*
 * Refreshes a third-party token for this device and stores it through CanvasTokenManager as a
 * one-time job that needs a network connection. enqueue cancels the unique work
 * "Canvas_check_validity" and then queues "Canvas_refresh" with the DMA library name as input.
 * executeWork fetches the token for the device id on the io scheduler and bridges the Rx result
 * into the coroutine. On success the token and expiry are stored. On errors, toWorkerStatus
 * chooses between retry and failure, and failure stores an expiry of 0, a null token and an error
 * code from resolveErrorCode.
 */
package it.tim.mytim.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import it.tim.domain.models.thirdpart.ThirdPartAuthName
import it.tim.mytim.selfservice.CanvasTokenManager
import it.tim.mytim.selfservice.SelfServiceInteractor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class RefreshCanvasTokenWorker constructor(
    appContext: Context,
    params: WorkerParameters
) : ThirdPartTokenWorker(
    appContext = appContext,
    params = params
) {
    companion object {
        private val TAG = RefreshCanvasTokenWorker::class.java.simpleName

        fun enqueue(context: Context) {
            val workManager = WorkManager.getInstance(context)
            // The validity check under its unique name is cancelled first; the refresh then uses
            // KEEP, so calling enqueue while "Canvas_refresh" is still pending or running adds no
            // second refresh.
            workManager.cancelUniqueWork("Canvas_check_validity")
            workManager.enqueueUniqueWork(
                "Canvas_refresh",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<RefreshCanvasTokenWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setInputData(
                        Data.Builder()
                            .putString(libraryKey, ThirdPartAuthName.DMA.value)
                            .build()
                    )
                    .build()
            )
        }
    }

    /**
     * The continuation is resumed from the success handler, the error handler or the outer catch,
     * depending on where the fetch ends.
     */
    override suspend fun executeWork(library: ThirdPartAuthName): Result =
        suspendCancellableCoroutine { cont ->
            val disposable = CompositeDisposable()
            try {
                val repository = SelfServiceInteractor()
                disposable.add(
                    repository
                        .fetchThirdPartToken(CanvasTokenManager.getDeviceId(applicationContext))
                        .subscribeOn(Schedulers.io())
                        .subscribe( { response ->
                            try {
                                // Expiration and token from the response are stored together, and
                                // success is reported only after this call returns without
                                // throwing.
                                CanvasTokenManager.injectToken(
                                    applicationContext,
                                    response.expiration,
                                    response.token
                                )
                                cont.resume(Result.success())
                            } catch (error: Exception) {
                                Timber.tag(TAG).v(error)
                                // A storing error classed FAILURE writes the empty token with a
                                // code from resolveErrorCode, defaulting to "Worker_Error", then
                                // calls initialize and fails; any other status retries without
                                // touching stored token state.
                                when (toWorkerStatus(error)) {
                                    Status.FAILURE -> {
                                        // Writing the error token is guarded on its own, so a
                                        // second exception here is only logged and the work still
                                        // resumes with failure.
                                        try {
                                            CanvasTokenManager.injectToken(
                                                applicationContext,
                                                0L,
                                                null,
                                                resolveErrorCode(error, "Worker_Error")
                                            )
                                        } catch (err: Exception) {
                                            Timber.tag(TAG).v(err)
                                        }
                                        CanvasTokenManager.initialize(applicationContext)
                                        cont.resume(Result.failure())
                                    }
                                    else -> cont.resume(Result.retry())
                                }
                            }
                        }, { error ->
                            when (toWorkerStatus(error)) {
                                // Fetch errors classed FAILURE record the "Unknown_Error" default
                                // code and then fail; unlike the storing path, initialize is not
                                // called here.
                                Status.FAILURE -> {
                                    try {
                                        CanvasTokenManager.injectToken(
                                            applicationContext,
                                            0L,
                                            null,
                                            resolveErrorCode(error, "Unknown_Error")
                                        )
                                    } catch (err: Exception) {
                                        Timber.tag(TAG).v(err)
                                    }
                                    cont.resume(Result.failure())
                                }
                                else -> cont.resume(Result.retry())
                            }
                        } )
                )
            } catch (error: Exception) {
                // Exceptions from creating the interactor or subscribing take the "Worker_Error"
                // default and call initialize before failing, like a failed store.
                when (toWorkerStatus(error)) {
                    Status.FAILURE -> {
                        CanvasTokenManager.injectToken(
                            applicationContext,
                            0L,
                            null,
                            resolveErrorCode(error, "Worker_Error")
                        )
                        CanvasTokenManager.initialize(applicationContext)
                        cont.resume(Result.failure())
                    }
                    else -> cont.resume(Result.retry())
                }
            }
            // Cancelling the coroutine disposes the fetch, so neither handler runs afterwards and
            // the stored token is left as it was.
            cont.invokeOnCancellation {
                if (!disposable.isDisposed)
                    disposable.dispose()
            }
        }

}
