/*
 * Appends the Ticketing_Detail_Specific_TC_Link text from the given map to a
 * SpannableStringBuilder; with a null map or a missing key, an empty string is appended and the
 * text is unchanged.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import android.text.SpannableStringBuilder

internal class SpecificTcLinkAppender(private val map: Map<String, String>?) : (SpannableStringBuilder) -> Unit {
    
    override fun invoke(builder: SpannableStringBuilder) {
        appendSpecificTcLink(builder)
    }
    
    private fun appendSpecificTcLink(builder: SpannableStringBuilder) {
        builder.append(map?.get("Ticketing_Detail_Specific_TC_Link") ?: "")
    }
}
