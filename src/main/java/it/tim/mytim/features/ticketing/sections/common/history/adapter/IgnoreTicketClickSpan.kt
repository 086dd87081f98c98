/*
 * Clickable text span that passes its stored text to the adapter listener's openUrl when tapped.
 * It draws that text underlined in the primary-variant colour.
 */
package it.tim.mytim.features.ticketing.sections.common.history.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import it.ixdevex.centodiciannove.R

class ClickableTextSpan(
    private val adapter: TicketsHistoryAdapter,
    private val text: String,
    private val view: MaterialTextView
) : ClickableSpan() {

    override fun onClick(view: View) {
        // The view parameter here shadows the constructor's view, so it is not used.
        adapter.listener.openUrl(text)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The colour comes from the text view given at construction, not from the clicked view.
        ds.color = ContextCompat.getColor(view.context, R.color.colorPrimaryVariant)
        ds.isUnderlineText = true
    }
}
