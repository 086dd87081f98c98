/*
 * Holds the ticketing configuration, which is loaded from the repository when the object is built.
 * It is loaded again on read while its configVersion is negative, and callers receive copies.
 * Loading blocks the calling thread until the repository's observable emits or fails. Subscriber
 * errors and interrupts fall back to a default ConfigTicketingUiModel, and a lock shared by all
 * instances guards every load.
 */
package it.tim.domain.manager.ticketing

import io.reactivex.disposables.CompositeDisposable
import it.tim.domain.logging.DomainModuleLogger
import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import it.tim.domain.repositories.ticketing.TicketingRepository
import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Class used to manage configuration of Ticketing.
 */
class TicketingConfigurationManagerImpl(
    private val ticketingRepository: TicketingRepository
) : TicketingConfigurationManager {

    private var config: ConfigTicketingUiModel

    init {
        synchronized(lock) {
            config = fetchConfiguration()
        }
    }

    override fun getConfiguration(): ConfigTicketingUiModel {
        synchronized(lock) {
            // A negative version marks the config for reloading, so a fallback model with such a
            // version is fetched again on the next call.
            if (config.configVersion < 0) {
                config = fetchConfiguration()
            }
        }
        return config.copy()
    }

    /**
     * Used to fetch Ticketing Config
     */
    private fun fetchConfiguration(): ConfigTicketingUiModel {
        return try {
            // runBlocking with suspendCancellableCoroutine turns the Rx subscription into a
            // synchronous result, and the first emitted value resumes the coroutine.
            runBlocking {
                val thisDisposable = CompositeDisposable()
                suspendCancellableCoroutine { cont ->
                    ticketingRepository.getConfigTicketing().let { observable ->
                        thisDisposable.add(
                            observable
                                .subscribe(
                                    { cont.resume(it) },
                                    {
                                        DomainModuleLogger.logInfo(
                                            TAG,
                                            it.message
                                                ?: "Unable to retrieve configuration",
                                            it
                                        )
                                        // An error delivered to the subscriber resolves to a
                                        // default model instead of propagating, so construction
                                        // and reads get a usable object.
                                        cont.resume(ConfigTicketingUiModel())
                                    }
                                )
                        )
                    }
                    // Disposes the subscription if the coroutine is cancelled before a result
                    // arrives.
                    cont.invokeOnCancellation { if (!thisDisposable.isDisposed) thisDisposable.dispose() }
                }
            }
        } catch (e: InterruptedException) {
            DomainModuleLogger.logInfo(
                TAG,
                e.message
                    ?: "Interrupted while initializing tickets configuration",
                e
            )
            ConfigTicketingUiModel()
        }
    }

    companion object {
        private val TAG = TicketingConfigurationManagerImpl::class.java.simpleName
        private val lock = Any()
    }
}
