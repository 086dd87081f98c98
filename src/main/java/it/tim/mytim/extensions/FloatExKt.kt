/*
 * Formats floats as multipliers or euro amounts and scales dp values to pixels.
 */
@file:JvmName("FloatExKt")

package it.tim.mytim.extensions

import android.content.Context

/**
 * Whole values drop their decimals: 2.0 gives "2x" and 1.5 gives "1.50x".
 */
fun Float.formatMultiplier(): String = if (this % 1 == 0f) "%.0fx".format(this) else "%.2fx".format(this)

/**
 * A null value formats as 0.00€.
 */
fun Float?.formatEuro(): String = "%.2f€".format(this ?: 0f)

fun Float.dpToPx(context: Context): Float {
    return this * context.resources.displayMetrics.density
}

fun Float.formatEuroWithSpace(): String = "%.2f €".format(this)
