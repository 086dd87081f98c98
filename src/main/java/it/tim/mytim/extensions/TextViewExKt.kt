/*
 * Helpers that turn HTML into TextView text and keep links clickable while drawing them without
 * underlines.
 */
@file:JvmName("TextViewExKt")

package it.tim.mytim.extensions

import android.os.Build
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.widget.TextView
import androidx.core.text.HtmlCompat
import it.tim.mytim.shared.view_utils.HtmlTagHandler

fun TextView.stripLinkUnderlines() {
    // Each URLSpan gets a new URLSpan with the same URL over the same range, drawn without
    // underline; the text is then set again so the change shows.
    val s = SpannableString(text)
    val spans = s.getSpans(0, s.length, URLSpan::class.java)
    for (span in spans) {
        val isUnderlineText = false
        object : URLSpan(span.url) {

            override fun updateDrawState(tp: TextPaint) {
                super.updateDrawState(tp)
                tp.isUnderlineText = isUnderlineText
            }
        }.also { s.setSpan(it, s.getSpanStart(span), s.getSpanEnd(span), 0) }
    }
    text = s
}

fun TextView.setHtmlText(htmlString: String?) {
    // Null or blank HTML leaves the current text unchanged.
    if (!htmlString.isNullOrBlank()) {
        // Above API 24, the plain conversion is used; on 24 and below, HtmlTagHandler is passed to
        // handle tags the parser does not know.
        text = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            HtmlCompat.fromHtml(
                htmlString,
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                null,
                HtmlTagHandler()
            )
        }
    }
}
