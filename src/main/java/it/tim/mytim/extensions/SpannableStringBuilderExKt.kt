@file:JvmName("SpannableStringBuilderExKt")

package it.tim.mytim.extensions

import android.text.Spannable
import android.text.SpannableStringBuilder

fun SpannableStringBuilder.appendWithSpans(
    text: CharSequence?,
    vararg spans: Any
): SpannableStringBuilder = apply {
    // Null or empty text appends nothing and sets no span.
    if (text.isNullOrEmpty()) return@apply
    append(text)
    spans.forEach {
        // Read after append, so each span covers just the new text.
        setSpan(it, length - text.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun SpannableStringBuilder.applyBuilderSpans(
    vararg spans: Any,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder = apply {
    val spanStart = length
    // builderAction runs once, and every span covers all the text it appended.
    builderAction()
    // If builderAction appended nothing, no span is set.
    if (length == spanStart) return@apply

    spans.forEach {
        setSpan(it, spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}
