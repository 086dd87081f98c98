/*
 * Turns a count of minutes into localized timer text using plural string resources, choosing
 * between no timer, minutes only, whole hours, or hours plus minutes.
 */
@file:JvmName("IntExKt")

package it.tim.mytim.extensions

import android.content.Context

import it.ixdevex.centodiciannove.R

fun Int.formatTimer(context: Context): String {
    return when {
        // Zero maps to the dedicated no-timer string instead of a plural.
        this == 0 -> {
            context.getString(R.string.player_timer_none)
        }

        // Every value below 60, negatives included, falls into this minutes-only branch.
        this < 60 -> {
            context.resources.getQuantityString(
                R.plurals.player_timer_minutes,
                this,
                this
            )
        }

        // Whole hours omit the minutes part, so 120 gives the hours plural for 2.
        this % 60 == 0 -> {
            context.resources.getQuantityString(
                R.plurals.player_timer_hours,
                this / 60,
                this / 60
            )
        }

        else -> {
            // For example, 135 gives 2 hours, and 135 - 120 leaves 15 minutes, joined as "hours
            // minutes" with a space.
            val hours = this / 60
            val minutes = this - hours * 60
            val hoursText = context.resources.getQuantityString(
                R.plurals.player_timer_hours,
                hours,
                hours
            )
            val minutesText = context.resources.getQuantityString(
                R.plurals.player_timer_minutes,
                minutes,
                minutes
            )
            "$hoursText $minutesText"
        }
    }
}
