/*
 * Serves accessibility strings from a local repository and refreshes that repository from a remote
 * one. initialize wraps an RxJava chain in a suspending call on the default dispatcher. The chain
 * downloads on the IO scheduler and saves the result locally; if the download or the save fails,
 * it logs the error and loads the last stored values instead. Errors end in log lines, not
 * exceptions. getString and getRawString only read the local repository and do not wait for
 * initialize.
 */
package it.tim.domain.manager

import io.reactivex.disposables.CompositeDisposable
import it.tim.common.dispatchers.DispatcherProvider
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.logging.DomainModuleLogger
import it.tim.domain.repositories.LocalAccessibilityRepository
import it.tim.domain.repositories.RemoteAccessibilityRepository
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

internal class AccessibilityManagerImpl(
    private val remoteAccessibilityRepository: RemoteAccessibilityRepository,
    private val localAccessibilityRepository: LocalAccessibilityRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val schedulerProvider: SchedulerProvider
) : AccessibilityManager {

    companion object {
        private val TAG = AccessibilityManagerImpl::class.java.simpleName
    }

    override suspend fun initialize() {
        withContext(dispatcherProvider.defaultDispatcher) {
            val disposables = CompositeDisposable()

            // The continuation is resumed once, from whichever subscribe callback runs, and the
            // subscription goes into disposables so that cancellation can reach it.
            suspendCancellableCoroutine<Unit> { continuation ->
                // This step may fail: if it does, the error is handled by the downstream
                // operator(s)
                remoteAccessibilityRepository.getRemoteAccessibilityData()
                    .subscribeOn(schedulerProvider.ioScheduler)
                    /* Save the data into the local repository. */
                    .flatMapCompletable { data ->
                        localAccessibilityRepository.save(data)
                    }
                    /* In case of failure along the way, log it and continue with the local
                     * repository */
                    .onErrorResumeNext { t ->
                        DomainModuleLogger.logInfo(
                            TAG,
                            "Accessibility strings download failed",
                            t
                        )

                        // The fallback completes the chain normally, so the success callback logs
                        // "update completed" even when only the old values were loaded.
                        localAccessibilityRepository.loadLastValues()
                    }
                    .subscribe(
                        { DomainModuleLogger.logDebug(TAG,
                            "Accessibility strings update completed")
                            continuation.resume(Unit) },
                        { t ->
                            DomainModuleLogger.logInfo(
                                TAG,
                                "Accessibility strings update failed",
                                t
                            )
                            // Resumes with Unit rather than an exception, so initialize still
                            // returns normally when the fallback load itself fails.
                            continuation.resume(Unit)
                        }
                    )
                    .let { d -> disposables.add(d) }

                // Cancelling the suspended caller disposes the subscription, so the chain's work
                // is not left running.
                continuation.invokeOnCancellation { if (!disposables.isDisposed) { disposables.dispose() } }
            }
        }
    }

    /**
     * Replaces %1, %2 and so on with each parameter's toString, in order. For example, a stored
     * "%1 of %2" with (3, 5) gives "3 of 5", and a missing key gives null.
     */
    override fun getString(key: String, vararg parameters: Any): String? {
        return getRawString(key)?.let { stringValue ->
            var updatedValue = stringValue
            parameters.forEachIndexed { index, parameter ->
                val indexToken = """%${index + 1}"""
                updatedValue = updatedValue.replace(
                    oldValue = indexToken,
                    newValue = parameter.toString()
                )
            }
            updatedValue
        }
    }

    override fun getRawString(key: String): String? = localAccessibilityRepository.readStoredValue(key)
}
