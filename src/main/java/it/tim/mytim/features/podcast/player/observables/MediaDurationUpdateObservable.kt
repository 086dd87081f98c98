/*
 * Publishes playback timing once a second as a shared Flowable, driven by a single-thread
 * scheduled executor. Subscribing creates the executor if it is absent, and the source lambda then
 * schedules the tick task on it. Each tick lazily connects a MediaController to the PlayerService
 * session, reads state on the main dispatcher, and either emits an update or completes the stream
 * when playback is idle or ended. Cancellation or completion calls terminate, which releases the
 * controller future and shuts the executor down, so the next subscription starts from scratch. The
 * executor, controller and future are object-wide state shared by every subscriber.
 */
package it.tim.mytim.features.podcast.player.observables

import android.content.ComponentName
import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import it.tim.common.dispatchers.DispatcherProvider
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.podcast.TimerEndedUiModel
import it.tim.domain.models.podcast.TimerInfoUiModel
import it.tim.domain.models.podcast.TimingUpdateUiModel
import it.tim.mytim.TIMApplication
import it.tim.mytim.services.PlayerService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

object MediaDurationUpdateObservable : KoinComponent {

    private val tag = MediaDurationUpdateObservable::class.java.simpleName
    private val dispatcherProvider by inject<DispatcherProvider>()
    private val appContext by inject<Context>()
    private val dispatcher get() = dispatcherProvider
    private val exceptionHandler =
        CoroutineExceptionHandler { _, e -> Timber.tag(tag).e(e) }

    /**
     * Null before the first subscription and again after terminate. While it is null,
     * scheduleUpdates schedules nothing.
     */
    private var executor: ScheduledExecutorService? = null
    private var controllerFuture: ListenableFuture<MediaController>? = null
    private var controller: MediaController? = null

    /**
     * LATEST keeps only the newest update for a slow consumer. share() gives all subscribers one
     * upstream, so doOnCancel fires only when the last one leaves.
     */
    val timingUpdates: Flowable<TimingUpdateUiModel> = Flowable.create<TimingUpdateUiModel>({ emitter ->
        scheduleUpdates(emitter)
    }, BackpressureStrategy.LATEST)
        .doOnSubscribe {
            // The create emitter calls onSubscribe before running the source lambda, so the
            // executor already exists when scheduleUpdates runs.
            if (executor == null)
                executor = Executors.newSingleThreadScheduledExecutor()
        }
        .doOnCancel { onCancel() }
        .doOnComplete { onComplete() }
        .share()

    private fun scheduleUpdates(emitter: FlowableEmitter<TimingUpdateUiModel>) {
        // The first tick runs immediately. Each later tick starts one second after the previous
        // one finishes, so blocking waits inside a tick push the next tick back.
        executor?.scheduleWithFixedDelay(
            { emitTiming(emitter) },
            0,
            1,
            TimeUnit.SECONDS
        )
    }

    private fun emitTiming(emitter: FlowableEmitter<TimingUpdateUiModel>) {
        // True when the executor is null or still running. Ticks still queued after shutdown
        // return without emitting.
        if (executor == null || executor?.isShutdown == false) {
            Timber.tag(tag).e("Start updating timer")

            // The controller is built once and reused. If building fails, the catch leaves it null
            // and the next tick tries again.
            if (controller == null) {
                controller = try {
                    // Blocks the executor thread until the future's listener resumes the
                    // continuation.
                    runBlocking {
                        withContext(CoroutineScope(dispatcher.defaultDispatcher + exceptionHandler).coroutineContext) {
                            suspendCancellableCoroutine<MediaController?> { continuation ->
                                val sessionToken = SessionToken(
                                    appContext,
                                    ComponentName(appContext, PlayerService::class.java)
                                )
                                controllerFuture =
                                    MediaController.Builder(appContext, sessionToken)
                                        .buildAsync()

                                controllerFuture?.addListener(
                                    {
                                        if (controllerFuture?.isDone == true)
                                            // runCatching turns an exception from get() into a
                                            // failed resume, which the catch below logs and maps
                                            // to null.
                                            continuation.resumeWith(runCatching { controllerFuture?.get() })
                                        else
                                            continuation.resumeWithException(
                                                NetworkException(
                                                    ErrorResponse.generic()
                                                )
                                            )
                                    },
                                    MoreExecutors.directExecutor()
                                )

                                // If the waiting coroutine is cancelled, the pending build is
                                // cancelled and the field is cleared.
                                continuation.invokeOnCancellation {
                                    controllerFuture?.cancel(true)
                                    controllerFuture = null
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.tag(tag).e(e)
                    null
                }
            }

            // Yields null if the main dispatcher does not answer within 500 ms. That null reaches
            // the else branch, so the tick only logs and emits nothing.
            val result: TimerInfoUiModel? = runBlocking {
                withTimeoutOrNull(500) {
                    async(dispatcher.mainDispatcher) {
                        // With no controller, playbackState is null, so the code takes the else
                        // branch with position -1 and duration TIME_UNSET.
                        val playbackState = controller?.playbackState
                        if (playbackState == Player.STATE_IDLE ||
                            playbackState == Player.STATE_ENDED
                        )
                            TimerEndedUiModel
                        else {
                            val position = controller?.currentPosition ?: -1L
                            val duration = controller?.duration ?: C.TIME_UNSET
                            // For example, position 30000 and duration 120000 give -90000. A
                            // position of -1 or an unset duration gives TIME_UNSET.
                            val remaining =
                                if (position <= -1 || duration == C.TIME_UNSET)
                                    C.TIME_UNSET
                                else position - duration

                            TimingUpdateUiModel(
                                current = position,
                                duration = duration,
                                remaining = remaining
                            )
                        }
                    }.await()
                }
            }

            // Completing the emitter runs doOnComplete, which calls terminate.
            when (result) {
                is TimerEndedUiModel -> emitter.onComplete()

                is TimingUpdateUiModel -> emitter.onNext(result)

                else -> {
                    Timber.tag(tag).w("Unexpected duration")
                }
            }
        }
    }

    private fun onCancel() {
        Timber.tag(tag).e("Updater cancellation")
        terminate()
    }

    private fun onComplete() {
        Timber.tag(tag).e("Media item completed")
        terminate()
    }

    /**
     * The fields are cleared right away, but the future is released later on the application
     * scope's main dispatcher. If the context is not a TIMApplication or its scope is null, no
     * release is launched.
     */
    fun terminate() {
        controllerFuture?.let { future ->
            (appContext.applicationContext as? TIMApplication)?.scope?.launch(
                dispatcher.mainDispatcher
            ) {
                try {
                    MediaController.releaseFuture(future)
                } catch (e: Exception) {
                    Timber.tag(tag).e(e)
                }
            }
        }

        controller = null
        controllerFuture = null

        Timber.tag(tag).e("Media controller released")

        executor?.shutdown()
        // shutdown lets a running tick finish. The code waits up to two seconds, then shutdownNow
        // interrupts whatever is still running.
        executor?.awaitTermination(2, TimeUnit.SECONDS)
        executor?.shutdownNow()
        executor = null
        Timber.tag(tag).e("Updater released")
    }
}
