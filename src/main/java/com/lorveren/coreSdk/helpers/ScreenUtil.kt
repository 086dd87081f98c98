/*
 * Converts dp to pixels using the context's display metrics.
 */
package com.lorveren.coreSdk.helpers

import android.content.Context
import android.util.TypedValue

/**
 * toInt truncates, so 1.5 dp at density 1.5 gives 2.25 and becomes 2.
 */
internal fun Number.dpToPixels(context: Context) =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics).toInt()

@JvmName("dpToPixelsOf")
internal fun dpToPixels(value: Number, context: Context): Int = value.dpToPixels(context)
