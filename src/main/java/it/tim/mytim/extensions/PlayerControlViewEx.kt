/*
 * Extension functions that wire a media3 PlayerControlView's custom controls to a
 * PlayerActionsListener and keep their text and accessibility labels in step with the current
 * media. initializeExtendPlayerView sets up the full player. It fills its labels from a strings
 * map, takes content descriptions from the AccessibilityManager with string resources as fallback,
 * and makes several plain views report themselves as buttons. setupPlayerButton prepares the
 * minified player through initializeMinifiedPlayerView. updateMetadata and updateArtworkAndTitle
 * are called later, when the media changes, to refresh artwork, title, date and the combined
 * descriptions. Every view lookup except the close button tolerates a missing id, so one function
 * can serve layouts that hold only some of the controls.
 */
package it.tim.mytim.extensions

import android.annotation.SuppressLint
import android.widget.Button
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.media3.common.MediaMetadata
import androidx.media3.ui.PlayerControlView
import com.google.android.material.button.MaterialButton
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.mytim.features.podcast.player.PlayerActionsListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Run once after the layout is inflated. A missing strings map leaves the labels null, and a null
 * listener makes the clicks do nothing.
 */
@SuppressLint("ClickableViewAccessibility")
fun PlayerControlView.initializeExtendPlayerView(
    strings: Map<String, String>?,
    accessibilityManager: AccessibilityManager,
    listener: PlayerActionsListener?
) {
    val shareButton = findViewById<View>(R.id.share)
    shareButton?.let {
        // A null from getRawString falls back to the bundled resource string, so the description
        // is never left unset.
        it.contentDescription = accessibilityManager.getRawString("share_button") ?: it.context.getString(R.string.share_button_description)
        // Announce the view to accessibility services as a button
        ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
                event.className = MaterialButton::class.java.name
            }

            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Marking the node clickable lets accessibility services offer an activation
                // action on the view.
                info.isClickable = true
                info.className = MaterialButton::class.java.name
            }
        })
    }
    // The speed label is set here, before the speed control's description is built from it further
    // down; reversing the order would describe the control with empty or stale label text.
    val speedLabelTextView = findViewById<TextView>(R.id.speedLabel)?.also {
        it.text = strings?.get("Podcast_Speed_Label")
    }
    findViewById<Button>(R.id.rewind_with_amount)?.also {
        it.text = strings?.get("Podcast_Rewind_Step")
        // The step text just set, such as a seconds amount from the strings map, is passed as a
        // format argument, so the spoken description includes it.
        it.contentDescription = accessibilityManager.getString("player_rewind_button", it.text) ?: it.context.getString(R.string.player_rewind_button_description, it.text)
        it.setDebouncedOnClickListener { listener?.onSeekBackward() }
    }
    findViewById<Button>(R.id.fast_forward_with_amount)?.also {
        it.text = strings?.get("Podcast_Forward_Step")
        it.contentDescription = accessibilityManager.getString("player_forward_button", it.text) ?: it.context.getString(R.string.player_forward_button_description, it.text)
        it.setDebouncedOnClickListener { listener?.onSeekForward() }
    }
    val speedTextView = findViewById<TextView>(R.id.speed)?.also {
        // Falls back to normal speed 1f when no player is attached or it has no playback
        // parameters.
        it.text = (player?.playbackParameters?.speed ?: 1f).formatMultiplier()
    }
    findViewById<View>(R.id.exo_playback_speed)?.also {
        it.setDebouncedOnClickListener {
            // Only the current speed is passed, so the listener decides the next value. The speed
            // text is not refreshed here; updateMetadata rewrites it from the player.
            listener?.onSpeedChanged(player?.playbackParameters?.speed ?: 1f)
        }
        it.contentDescription =
            buildContentDescription(speedTextView?.text?.toString() ?: "", speedLabelTextView?.text?.toString() ?: "")
        ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
                event.className = MaterialButton::class.java.name
            }

            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isClickable = true
                info.className = MaterialButton::class.java.name
            }
        })
    }
    val timerLabelTextView = findViewById<TextView>(R.id.timerLabel)?.also {
        it.text = strings?.get("Podcast_Timer_Label")
    }
    findViewById<View>(R.id.timerContainer)?.also {
        it.setDebouncedOnClickListener {
            listener?.onPauseClicked()
        }
        // Becomes an empty description when the layout has no timer label.
        it.contentDescription = timerLabelTextView?.text?.toString() ?: ""
        ViewCompat.setAccessibilityDelegate(it, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
                event.className = MaterialButton::class.java.name
            }

            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isClickable = true
                info.className = MaterialButton::class.java.name
            }
        })
    }
}

/**
 * The whole control view becomes a debounced click target for onViewClicked, then the close button
 * gets its own handler.
 */
fun PlayerControlView.setupPlayerButton(accessibilityManager: AccessibilityManager, playerActionsListener: PlayerActionsListener?, onViewClicked:  () -> Unit) {
    this.setDebouncedOnClickListener { onViewClicked() }
    initializeMinifiedPlayerView(accessibilityManager, playerActionsListener)
}

fun PlayerControlView.initializeMinifiedPlayerView(accessibilityManager: AccessibilityManager, listener: PlayerActionsListener?) {
    // The non-null assertion throws NullPointerException if the layout has no close view, unlike
    // every other lookup in this file.
    findViewById<View>(R.id.close)!!.apply {
        this.setDebouncedOnClickListener {
            listener?.onPlayClicked()
        }
        this.contentDescription = accessibilityManager.getRawString("close_player_button") ?: this.context.getString(R.string.close_player_button_description)
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
                event.className = MaterialButton::class.java.name
            }

            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isClickable = true
                info.className = MaterialButton::class.java.name
            }
        })
    }
}

fun PlayerControlView.updateMetadata(mediaMetadata: MediaMetadata?) {
    val metaData = mediaMetadata
    // Null or empty metadata returns without touching any view, so the previously shown episode
    // stays on screen.
    if (metaData != null && metaData != MediaMetadata.EMPTY) {
        findViewById<ImageView>(R.id.exo_artwork)?.also {
            it.loadImageBasic(metaData.artworkUri?.toString())
        }
        // A preformatted release date carried in the extras bundle is used only when the
        // structured day, month and year are incomplete.
        val releaseDate = metaData.extras?.getString("RELEASE_DATE_EXTRA") ?: ""
        val dateText = findViewById<TextView>(R.id.date)?.also {
            val day = metaData.releaseDay
            val month = metaData.releaseMonth
            val year = metaData.releaseYear
            // All three parts are needed to build a date; otherwise the extras string is used, and
            // if that is blank too the date view is hidden.
            if (day != null && month != null && year != null) {
                it.visibility = View.VISIBLE
                // Locale.ROOT keeps plain ASCII digits whatever the device language.
                val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
                // The calendar starts at the current time and only the date fields are
                // overwritten. Month minus one converts the 1 to 12 metadata month to the
                // zero-based Calendar month, so month 3 becomes index 2 and prints as 03.
                val episodeDate = Calendar.getInstance(Locale.getDefault()).apply {
                    set(Calendar.DAY_OF_MONTH, day)
                    set(Calendar.MONTH, month - 1)
                    set(Calendar.YEAR, year)
                }
                it.text = sdf.format(episodeDate.time)
            } else if (releaseDate.isNotBlank()) {
                it.visibility = View.VISIBLE
                it.text = releaseDate
            } else {
                it.visibility = View.GONE
            }
        }
        findViewById<TextView>(org.apache.cordova.R.id.title)?.text = metaData.title
        findViewById<TextView>(R.id.series)?.apply {
            this.text = metaData.albumTitle }
        findViewById<View>(R.id.mediaInfo)?.apply {
            // A hidden date view may still hold text from an earlier episode, so its text is only
            // used when it is visible.
            val dateContextText = if (dateText != null && dateText.visibility == View.VISIBLE) {
                dateText.text?.toString() ?: ""
            } else ""
            this.contentDescription = buildContentDescription(dateContextText, metaData.title?.toString() ?: "", metaData.albumTitle?.toString() ?: "")
        }
        // The speed text and its description are refreshed here as well, since the speed may have
        // changed since initialization.
        val speedTextView = findViewById<TextView>(R.id.speed)?.also {
            it.text = (player?.playbackParameters?.speed ?: 1f).formatMultiplier()
        }
        val speedLabelTextView = findViewById<TextView>(R.id.speedLabel)
        findViewById<View>(R.id.exo_playback_speed)?.also {
            it.contentDescription = buildContentDescription(speedTextView?.text?.toString() ?: "", speedLabelTextView?.text?.toString() ?: "")
        }
    }
}

/**
 * Unlike updateMetadata, this applies null or empty metadata too, passing a null artwork URL and
 * title and clearing the description to an empty string.
 */
fun PlayerControlView.updateArtworkAndTitle(mediaMetadata: MediaMetadata?) {
    findViewById<ImageView>(R.id.exo_artwork)?.also {
        it.loadImageBasic(mediaMetadata?.artworkUri?.toString())
    }
    findViewById<TextView>(org.apache.cordova.R.id.title)?.apply {
        this.text = mediaMetadata?.title
    }
    findViewById<View>(org.apache.cordova.R.id.content)?.apply {
        this.contentDescription = mediaMetadata?.title?.toString() ?: ""
    }
}
