/*
 * Relays one ExoPlayer's state to the stories controller. When the player is ready, an active
 * listener passes the player's duration to the stories view for the current index and starts that
 * index. On end, it clears the controller's playback flag. On error, an active listener reports
 * the failed layer. Other states are only logged.
 */
package it.tim.mytim.features.newDashboard.stories

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import timber.log.Timber

class StoriesPlayerListener(
    private val active: Boolean,
    private val controller: StoriesController,
    private val player: ExoPlayer,
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                Timber.tag(StoriesController.logTag).e("ExoPlayer.STATE_READY")
                if (active) {
                    controller.binding?.stories?.updateDuration(
                        controller.currentIndex,
                        player.duration
                    )
                    controller.binding?.stories?.startAt(controller.currentIndex)
                }
            }
            Player.STATE_BUFFERING -> Timber.tag(StoriesController.logTag).e("ExoPlayer.STATE_BUFFERING")
            Player.STATE_ENDED -> {
                // This runs whether or not the listener is active.
                controller.playbackActive.set(false)
                Timber.tag(StoriesController.logTag).e("ExoPlayer.STATE_ENDED")
            }
            Player.STATE_IDLE -> Timber.tag(StoriesController.logTag).e("ExoPlayer.STATE_IDLE")
            else -> Timber.tag(StoriesController.logTag).e("UNKNOWN_STATE")
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        if (active) controller.onLayerFailed()
    }
}
