/*
 * Wraps a Typeface in a span: the platform TypefaceSpan from Android P, which takes a Typeface,
 * otherwise CustomTypefaceSpan.
 */
@file:JvmName("TypeFaceExKt")

package it.tim.mytim.extensions

import android.graphics.Typeface
import android.os.Build
import android.text.style.MetricAffectingSpan
import android.text.style.TypefaceSpan

fun Typeface.createTypefaceSpan(): MetricAffectingSpan {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        TypefaceSpan(this)
    } else {
        CustomTypefaceSpan(this)
    }
}
