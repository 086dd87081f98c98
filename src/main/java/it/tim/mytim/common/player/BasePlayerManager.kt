/*
 * Connects asynchronously to the media session of PlayerService and binds the resulting
 * MediaController to an optional PlayerControlView. connect builds the controller future once.
 * When it completes, onControllerFutureDone stores the controller, attaches it to the view and
 * registers playbackStateListener. From then on the listener shows the view only while buffering
 * or ready, and calls onPlayerReady when playback becomes ready. disconnect removes the listener
 * and releases both the controller and the future, which lets connect run again. playerControlView
 * must be set before the future completes, or the controller is not attached to any view.
 */
package it.tim.mytim.common.player

import android.app.Activity
import android.content.ComponentName
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.media3.ui.PlayerControlView
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import it.tim.mytim.extensions.updateArtworkAndTitle
import it.tim.mytim.features.podcast.player.PlayerActionsListener
import it.tim.mytim.services.PlayerService
import timber.log.Timber

open class BasePlayerManager : PlayerActionsListener {

    var playerControlView: PlayerControlView? = null
    var textView: TextView? = null
    var mediaController: MediaController? = null
        private set
    private var controllerFuture: ListenableFuture<MediaController>? = null
    /**
     * Called from the listener on every transition to READY, and once on connect if the controller
     * is already ready and the controls are fully visible.
     */
    var onPlayerReady: () -> Unit = {}

    override fun onSeekBackward() = Unit

    override fun onSeekForward() = Unit

    override fun onPauseClicked() = Unit

    /**
     * Stops and releases the controller but keeps the mediaController field and the future.
     * Because the future is kept, connect does nothing until disconnect clears them.
     */
    override fun onPlayClicked() {
        mediaController?.stop()
        mediaController?.release()
    }

    override fun onSpeedChanged(currentSpeed: Float) {

    }

    fun connect(activity: Activity?) {
        // A pending or finished future blocks a second connect, so one manager holds at most one
        // controller.
        if (controllerFuture != null) return else if (activity == null) return
        val sessionToken = SessionToken(activity, ComponentName(activity, PlayerService::class.java))
        controllerFuture = MediaController.Builder(activity, sessionToken).buildAsync()
        // The direct executor runs the callback on whichever thread completes the future.
        controllerFuture?.addListener({ onControllerFutureDone(this) }, MoreExecutors.directExecutor())
    }

    private fun onControllerFutureDone(manager: BasePlayerManager) {
        if (controllerFuture?.isDone == true) {
            try {
                mediaController = controllerFuture?.get()
                val controller = mediaController
                if (controller != null) {
                    playerControlView?.apply {
                        val state = controller.playbackState
                        // The view is visible only in BUFFERING or READY, the same rule the
                        // listener applies on later changes.
                        visibility = if (state != Player.STATE_IDLE && state != Player.STATE_ENDED) View.VISIBLE else View.GONE
                        player = controller
                        controller.addListener(playbackStateListener)
                        // Artwork, title and the ready callback are refreshed here only when the
                        // controls are fully shown; otherwise the next state change handles them.
                        if (isFullyVisible) {
                            updateArtworkAndTitle(controller.mediaMetadata)
                            if (state == Player.STATE_READY) {
                                manager.onPlayerReady()
                            }
                        }
                    }
                }
            } catch (e: InterruptedException) {
                Timber.tag(TAG).v(e)
                // Restores the interrupt flag that get() cleared when it threw.
                Thread.currentThread().interrupt()
            } catch (e: Exception) {
                // Any other failure, such as a cancelled or failed future, is logged at verbose
                // level and leaves mediaController unchanged.
                Timber.tag(TAG).v(e)
            }
        }
    }

    fun disconnect() {
        // The listener is removed before release so that no state callbacks reach this manager
        // once disconnect has started.
        mediaController?.removeListener(playbackStateListener)
        mediaController?.release()
        mediaController = null
        controllerFuture?.let {
            // releaseFuture also releases a controller that is still connecting.
            MediaController.releaseFuture(it)
        }
        controllerFuture = null
    }

    private val playbackStateListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            val text = when (playbackState) {
                Player.STATE_IDLE -> {
                    playerControlView?.visibility = View.GONE
                    "ExoPlayer.STATE_IDLE"
                }

                Player.STATE_READY -> {
                    playerControlView?.visibility = View.VISIBLE
                    onPlayerReady()
                    "ExoPlayer.STATE_READY"
                }

                Player.STATE_BUFFERING -> {
                    playerControlView?.apply {
                        visibility = View.VISIBLE
                        updateArtworkAndTitle(mediaController?.mediaMetadata)
                    }
                    "ExoPlayer.STATE_BUFFERING"
                }

                Player.STATE_ENDED -> {
                    playerControlView?.visibility = View.GONE
                    "ExoPlayer.STATE_ENDED"
                }

                else -> {
                    "UNKNOWN_STATE"
                }
            }
            // Every state change is logged at error level under TAG.
            Timber.tag(TAG).e("Changed state to %s", text)
        }
    }

    companion object {
        val TAG: String = BasePlayerManager::class.java.simpleName
    }
}
