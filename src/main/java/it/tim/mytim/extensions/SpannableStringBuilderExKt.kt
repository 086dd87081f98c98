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
    // An empty builder is returned unchanged and builderAction never runs.
    if (this.isEmpty()) return@apply

    spans.forEach {
        val spanStart = length
        // builderAction runs once per span, and each span covers only the text that run appended.
        builderAction()
        setSpan(it, spanStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}
