/*
 * Extension functions on Long millisecond values: a store-review interval check against the
 * current clock, duration text split into hours, minutes and seconds, and SimpleDateFormat date
 * and time strings.
 */
package it.tim.mytim.extensions

import android.content.Context
import it.ixdevex.centodiciannove.R
import it.tim.mytim.utils.StringsManager
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import timber.log.Timber

fun Long.isStoreReviewDue(): Boolean {
    // The day count comes from the remote string map; a missing map, key or non-numeric value
    // means the review is never due.
    val days = StringsManager.getInstance().stringMap?.get("StoreReview_daysInterval")?.toLongOrNull() ?: return false
    // The receiver is the last-review time in epoch ms and 86,400,000 ms is one day, so a 7 day
    // interval needs more than 604,800,000 ms elapsed.
    return System.currentTimeMillis() - this  > days * 86400000
}

fun Long.formatDurationLocalized(context: Context): String {
    // Unset time marker
    if (this == Long.MIN_VALUE + 1) return ""

    val duration = abs(this)
    val hours = TimeUnit.MILLISECONDS.toHours(duration)
    // Each unit is taken from what remains after the larger ones: 3,725,000 ms gives 1 hour, 2
    // minutes and 5 seconds.
    val minutes = TimeUnit.MILLISECONDS.toMinutes(duration - TimeUnit.HOURS.toMillis(hours))
    val seconds = TimeUnit.MILLISECONDS.toSeconds(
        duration - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes)
    )

    // This sum only selects the plural form of the trailing remaining-time text, here 1 + 2 + 5 =
    // 8.
    val timeRemaining = hours.plus(minutes).plus(seconds)

    return listOf(
        hours.takeIf { it > 0 }?.let {
            context.resources.getQuantityString(R.plurals.player_timer_hours, it.toInt(), it)
        },
        minutes.takeIf { it > 0 }?.let {
            context.resources.getQuantityString(R.plurals.player_timer_minutes, it.toInt(), it)
        },
        seconds.takeIf { it > 0 }?.let {
            context.resources.getQuantityString(R.plurals.player_timer_seconds, it.toInt(), it)
        }
    ).joinToString(" ").let {
        return@let if (it.isBlank()) {
            it
        } else {
            "${it} ${context.resources.getQuantityString(R.plurals.player_timer_minimal_remaining, timeRemaining.toInt())}"
        }
    }
}

fun Long.formatElapsedClock(): String {
    // Unset time marker
    if (this == Long.MIN_VALUE + 1) return "00:00"

    val duration = abs(this)
    val hours = TimeUnit.MILLISECONDS.toHours(duration)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(duration - TimeUnit.HOURS.toMillis(hours))
    val seconds = TimeUnit.MILLISECONDS.toSeconds(
        duration - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes)
    )

    val time = listOf(
        hours.takeIf { it > 0 }?.let { if (it >= 10) String.format(Locale.ROOT, "%d", it) else String.format(Locale.ROOT, "%02d", it) },
        minutes.takeIf { it > 0 }?.let { String.format(Locale.ROOT, "%02d", it) } ?: "00",
        seconds.takeIf { it > 0 }?.let { String.format(Locale.ROOT, "%02d", it) } ?: "00")
        .joinToString(separator = ":")

    // Negative receivers get a leading minus unless every unit is zero.
    if (seconds != 0L || minutes != 0L || hours != 0L) {
        if (this < 1) return "-${time}"
    }

    return time
}

fun Long.formatShortDate(): String = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
    .format(this)

fun Long.formatTime(): String = SimpleDateFormat("HH:mm", Locale.getDefault())
    .format(this)

/**
 * One file-level formatter with Italian day/month/year order is reused by every formatDate call.
 */
private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY)
fun Long.formatDate(): String? = try { dateFormat.format(this) } catch (e: Exception) { Timber.tag("LongEx").v(e); null }
