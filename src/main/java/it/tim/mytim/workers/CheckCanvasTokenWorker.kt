/*
 * Checks a canvas token, passed in as worker input, against a remote service, bridging the Rx
 * callback API into the suspending performWork. The outcome is saved through CanvasTokenManager,
 * which is also told to handle an invalid token. Errors that toWorkerStatus does not class as
 * FAILURE make WorkManager retry instead.
 */
package it.tim.mytim.workers

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import it.tim.mytim.selfservice.CanvasTokenManager
import org.fenberex.obfuscated.TokenService
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class CheckCanvasTokenWorker(appContext: Context, params: WorkerParameters) : CanvasTokenWorker(appContext, params) {

    companion object {
        private val TAG: String = CheckCanvasTokenWorker::class.java.simpleName
    }

    override suspend fun performWork(): Result {
        // A null or blank token fails permanently without contacting the service.
        val token = inputData.getString("token")
        if (token.isNullOrBlank()) {
            Timber.tag(TAG).e("Missing data")
            return Result.failure()
        }
        return suspendCancellableCoroutine { continuation ->
            val disposables = CompositeDisposable()
            try {
                // Exceptions thrown while building the request land in the catch below rather than
                // in the error callback.
                val tokenCheck = TokenService().checkCanvasToken(token, CanvasTokenManager.getClientInfo(applicationContext))
                disposables.add(tokenCheck.subscribe({ isValid ->
                    try {
                        // Persistence errors are only logged, so the worker still reports a
                        // result.
                        CanvasTokenManager.saveTokenStatus(applicationContext, isValid)
                    } catch (e: Exception) {
                        Timber.tag(TAG).v(e)
                    }
                    if (!isValid) {
                        CanvasTokenManager.handleInvalidToken(applicationContext)
                    }
                    // Success means the check completed, even when the token turned out to be
                    // invalid.
                    continuation.resume(Result.success())
                }, { error ->
                    if (toWorkerStatus(error) == MyTIMWorker.Status.FAILURE) {
                        // Only errors classed as FAILURE save an error code and invalidate the
                        // token; others resume with retry. For example, a NetworkException with no
                        // server code on attempt 1 is saved as Unknown_Error.
                        try {
                            // The validity flag keeps its default value here
                            CanvasTokenManager.saveTokenStatus(applicationContext, errorCode = resolveErrorCode(error, "Unknown_Error"))
                        } catch (e: Exception) {
                            Timber.tag(TAG).v(e)
                        }
                        CanvasTokenManager.handleInvalidToken(applicationContext)
                        continuation.resume(Result.failure())
                    } else {
                        continuation.resume(Result.retry())
                    }
                }))
            } catch (e: Exception) {
                // Synchronous errors follow the same classification but default to Worker_Error,
                // which sets them apart from errors delivered through the callback.
                if (toWorkerStatus(e) == MyTIMWorker.Status.FAILURE) {
                    try {
                        CanvasTokenManager.saveTokenStatus(applicationContext, errorCode = resolveErrorCode(e, "Worker_Error"))
                    } catch (saveError: Exception) {
                        Timber.tag(TAG).v(saveError)
                    }
                    CanvasTokenManager.handleInvalidToken(applicationContext)
                    continuation.resume(Result.failure())
                } else {
                    continuation.resume(Result.retry())
                }
            }
            // Dispose the pending request when the coroutine is cancelled
            continuation.invokeOnCancellation {
                // Disposing the composite also disposes the subscription added above.
                if (!disposables.isDisposed) {
                    disposables.dispose()
                }
            }
        }
    }
}
