/*
 * Runs a Media3 session service around an ExoPlayer and adds a sleep timer that controllers drive
 * through two custom session commands. A main-looper handler holds at most one pending pause
 * runnable. The timer length in milliseconds is mirrored in an AtomicLong so controllers can read
 * it back. Loading or adding items, task removal, creation and destruction all cancel the timer
 * and reset that value to zero. Player events feed updateSessionActivity, which rebuilds the
 * session's launch PendingIntent only when the current media id changes, tracked through
 * currentItem.
 */
package it.tim.mytim.services

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionCommands
import androidx.media3.session.SessionResult

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import it.tim.mytim.common.helpers.DeeplinkCreatorHelper

import java.util.concurrent.atomic.AtomicLong

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

import timber.log.Timber

class PlayerService : MediaSessionService(), KoinComponent {

    companion object {
        private val TAG = PlayerService::class.java.simpleName
    }

    /**
     * The handler runs on the main looper, so the sleep-timer pause runs on the same thread as
     * session and player callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val pauseRunnable = Runnable { pausePlayback() }
    /**
     * Holds the timer length in milliseconds as it was set, not the time remaining; 0 means no
     * timer is pending, and pausePlayback resets it to 0 when it fires.
     */
    private val pauseTimer = AtomicLong(0L)
    private var mediaSession: MediaSession? = null
    /**
     * Remembers the item whose deeplink the session activity currently points at; its mediaId is
     * compared to skip rebuilding the PendingIntent on repeated events.
     */
    private var currentItem: MediaItem? = null

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            val mediaItem = mediaSession?.player?.currentMediaItem
            // Only buffering and ready refresh the session activity; idle and ended are ignored.
            if (mediaItem != null && (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY)) {
                mediaSession?.let {
                    updateSessionActivity(it, it.player?.currentMediaItem)
                }
            }
        }

        // The item may be null, for example when the playlist empties; updateSessionActivity then
        // does nothing and keeps the previous intent.
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            mediaSession?.let {
                updateSessionActivity(it, mediaItem)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            val mediaItem = mediaSession?.player?.currentMediaItem
            if (mediaItem != null) {
                mediaSession?.let {
                    updateSessionActivity(it, it.player?.currentMediaItem)
                }
            }
        }

        // Passing the current item only changes anything if its mediaId differs from currentItem,
        // so an error on the same item leaves the intent untouched.
        override fun onPlayerError(error: PlaybackException) {
            mediaSession?.let {
                updateSessionActivity(it, it.player?.currentMediaItem)
            }
        }
    }

    override fun getKoin(): Koin = super.getKoin()

    override fun onCreate() {
        super.onCreate()

        // Clearing currentItem here lets the first item played after creation always build a fresh
        // session activity.
        handler.removeCallbacks(pauseRunnable)
        pauseTimer.set(0L)
        currentItem = null

        // Passing true lets the player manage audio focus; becoming-noisy handling pauses when
        // headphones are unplugged; lazy preparation delays loading until an item is needed.
        val player =
            ExoPlayer.Builder(this).setHandleAudioBecomingNoisy(true).setAudioAttributes(
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).build(),
                true
            ).setUseLazyPreparation(true).build().apply {
                this.addListener(playerListener)
            }

        mediaSession =
            MediaSession.Builder(this, object : ForwardingPlayer(player) {
                // Next and previous seek commands are always advertised, even for a single item or
                // at the playlist edges, so system media controls keep showing those buttons.
                override fun getAvailableCommands(): Player.Commands {
                    return super.getAvailableCommands()
                        .buildUpon().add(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
                        .add(Player.COMMAND_SEEK_TO_NEXT).add(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)
                        .add(Player.COMMAND_SEEK_TO_PREVIOUS).build()
                }

            })
                .setCallback(customMediaSessionCallback)
                .build()

        Timber.tag(TAG).e("Player service created")
    }

    override fun onDestroy() {
        handler.removeCallbacks(pauseRunnable)
        pauseTimer.set(0L)
        currentItem = null
        // The player released here is the ForwardingPlayer wrapper, and it is released before the
        // session itself.
        mediaSession?.run {
            player?.release()
            release()
        }
        mediaSession = null
        Timber.tag(TAG).e("Player service destroyed")
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        handler.removeCallbacks(pauseRunnable)
        pauseTimer.set(0L)
        val player = mediaSession?.player
        player?.run {
            // Playback is paused whenever the task goes away, even when the service keeps running
            // below.
            if (playWhenReady) pause()
            // The service stops itself only when mediaItemCount is 0 or playback has ended. Otherwise
            // it keeps running with the session available.
            if (mediaItemCount == 0 || playbackState == Player.STATE_ENDED) {
                currentItem = null
                stopSelf()
            }
        }
        Timber.tag(TAG).e("Task removed")
    }

    /**
     * Every controller gets the same session; after onDestroy this returns null.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return mediaSession
    }

    private val customMediaSessionCallback: MediaSession.Callback =
        object : MediaSession.Callback {
            override fun onConnect(
                session: MediaSession,
                controller: MediaSession.ControllerInfo,
            ): MediaSession.ConnectionResult {
                // The session's default commands plus the two timer actions; a custom action not
                // in this set is rejected before it reaches onCustomCommand.
                val availableSessionCommands: SessionCommands =
                    MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS.buildUpon()
                        .add(SessionCommand("set_pause_timer", Bundle.EMPTY))
                        .add(SessionCommand("get_pause_timer", Bundle.EMPTY))
                        .build()

                return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                    .setAvailableSessionCommands(availableSessionCommands).build()
            }

            override fun onSetMediaItems(
                mediaSession: MediaSession,
                controller: MediaSession.ControllerInfo,
                mediaItems: MutableList<MediaItem>,
                startIndex: Int,
                startPositionMs: Long,
            ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
                // Loading a new playlist cancels any pending sleep timer and reports it as unset.
                handler.removeCallbacks(pauseRunnable)
                pauseTimer.set(0L)
                Timber.tag(TAG).e("Player set media items")
                return super.onSetMediaItems(
                    mediaSession,
                    controller,
                    mediaItems,
                    startIndex,
                    startPositionMs
                )
            }

            override fun onAddMediaItems(
                mediaSession: MediaSession,
                controller: MediaSession.ControllerInfo,
                mediaItems: MutableList<MediaItem>,
            ): ListenableFuture<MutableList<MediaItem>> {
                // Adding items also cancels the sleep timer, just as replacing them does.
                handler.removeCallbacks(pauseRunnable)
                pauseTimer.set(0L)
                Timber.tag(TAG).e("Player add media items")
                return super.onAddMediaItems(mediaSession, controller, mediaItems)
            }

            override fun onCustomCommand(
                session: MediaSession,
                controller: MediaSession.ControllerInfo,
                customCommand: SessionCommand,
                args: Bundle,
            ): ListenableFuture<SessionResult> {
                // Actions other than the two timer commands fall through to the default callback
                // handling.
                when (customCommand.customAction) {
                    "set_pause_timer" -> {
                        handler.removeCallbacks(pauseRunnable)
                        // Timer is sent in minutes, stored in milliseconds
                        val value = customCommand.customExtras.getLong("pause_timer_extra", 0L) * 60 * 1000
                        pauseTimer.set(value)
                        // A value of 0 only cancels the timer. Any other value schedules a
                        // one-shot pause that replaces the earlier one removed above.
                        if (value != 0L) handler.postDelayed(pauseRunnable, value)
                        return Futures.immediateFuture(
                            SessionResult(SessionResult.RESULT_SUCCESS)
                        )
                    }
                    "get_pause_timer" -> {
                        return Futures.immediateFuture(
                            SessionResult(SessionResult.RESULT_SUCCESS, Bundle().apply {
                                // This reports the configured length, not the time left. It reads
                                // 0 after the timer has fired or been cancelled.
                                putLong("pause_timer_extra", pauseTimer.get())
                            })
                        )
                    }
                }
                return super.onCustomCommand(session, controller, customCommand, args)
            }
        }

    private fun pausePlayback() {
        // The pause is skipped in idle and ended states, but the timer value is cleared either
        // way.
        if ((mediaSession?.player?.playbackState != Player.STATE_IDLE) &&
            (mediaSession?.player?.playbackState != Player.STATE_ENDED)
        ) mediaSession?.player?.pause()
        pauseTimer.set(0L)
        Timber.tag(TAG).e("Player paused")
    }

    // Points the session activity at the deeplink of the item being played
    private fun updateSessionActivity(session: MediaSession, mediaItem: MediaItem?) {
        // A non-null item whose mediaId equals currentItem's is ignored. Because currentItem
        // starts null, the first non-null item always rebuilds the intent.
        if (mediaItem != null && mediaItem.mediaId != currentItem?.mediaId) {
            currentItem = mediaItem
            mediaItem?.let {
                // A missing extras bundle or missing key becomes an empty string.
                val series = it.mediaMetadata.extras?.getString("SERIES_PATH_EXTRA") ?: ""
                val episode = it.mediaMetadata.extras?.getString("EPISODE_PATH_EXTRA") ?: ""
                val intent = Intent().apply {
                    action = "android.intent.action.VIEW"
                    component = ComponentName(packageName, "it.tim.mytim.SplashActivity")
                    // When both paths are blank, the intent opens the splash activity with no data
                    // URI.
                    if (series.isNotBlank() || episode.isNotBlank()) {
                        data = Uri.parse(
                            DeeplinkCreatorHelper.podcastDeeplink(series, episode).second
                        )
                    }
                    `package` = packageName
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot. Each
                // rebuild replaces the previous intent's data instead of creating a new entry.
                session.setSessionActivity(
                    PendingIntent.getActivity(
                        this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
        }
    }
}
