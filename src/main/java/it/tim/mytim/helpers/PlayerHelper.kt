/*
 * Releases the media player held by PlayerService by connecting a MediaController to its session,
 * stopping and releasing it, and then completing an Rx Completable. releasePlayer blocks its
 * calling thread in runBlocking until a listener on the controller future resumes the suspended
 * coroutine, while the stop and release calls run on the main dispatcher from DispatcherProvider.
 * Every branch of the listener resumes the continuation, so the wait also ends when building the
 * controller fails.
 */
package it.tim.mytim.helpers

import android.content.ComponentName
import android.content.Context
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.MoreExecutors
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import it.tim.common.dispatchers.DispatcherProvider
import it.tim.mytim.services.PlayerService
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Helper class to support player release.
 */
object PlayerHelper : KoinComponent {
    private val dispatcherProvider by inject<DispatcherProvider>()
    @Suppress("PrivatePropertyName")
    private val TAG = this::class.java.simpleName

    private fun releasePlayer(emitter: CompletableEmitter) {
        val context by inject<Context>()
        val sessionToken =
            SessionToken(context, ComponentName(context, PlayerService::class.java))
        val controllerFuture =
            MediaController.Builder(context, sessionToken).buildAsync()
        // runBlocking keeps emitter.onComplete from running until the controller has been stopped
        // and released or found unavailable.
        runBlocking {
            suspendCancellableCoroutine<Boolean> {
                // The direct executor runs the listener on whichever thread completes the future,
                // or right away if the future is already done.
                controllerFuture.addListener(
                    {
                        if (controllerFuture.isDone) {
                            val controller = try {
                                controllerFuture.get()
                            } catch (e: Exception) {
                                Timber.tag(TAG).v(e)
                                null
                            }
                            // launch uses the runBlocking scope, so runBlocking also waits for
                            // this job; resume comes after the try, so it still happens if stop or
                            // release throws.
                            controller?.let { privatePlayer ->
                                // Stop and release on the main dispatcher, then resume the waiting coroutine
                                launch(dispatcherProvider.mainDispatcher) {
                                    try {
                                        privatePlayer.stop()
                                        privatePlayer.release()
                                    } catch (e: Exception) {
                                        Timber.tag(TAG).v(e)
                                    }
                                    it.resume(true)
                                }
                            } ?: it.resume(true)
                        } else {
                            it.resume(true)
                        }
                    },
                    MoreExecutors.directExecutor()
                )
            }
        }
        emitter.onComplete()
    }

    fun releasePlayerCompletable(): Completable {
        // onErrorComplete turns any error thrown here into normal completion. An error from
        // controllerFuture.get() is caught in the listener, which then resumes the wait.
        return Completable.create { releasePlayer(it) }
            .onErrorComplete()
    }
}
