/*
 * Appends the Ticketing_termsAndCondition_second_text string from the given map to a
 * SpannableStringBuilder; with a null map or a missing key, it appends an empty string and the
 * builder's text stays as it was.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import android.text.SpannableStringBuilder

internal class TermsSecondTextAppender(private val map: Map<String, String>?) : (SpannableStringBuilder) -> Unit {
    
    override fun invoke(builder: SpannableStringBuilder) {
        appendTermsSecondText(builder)
    }
    
    private fun appendTermsSecondText(builder: SpannableStringBuilder) {
        builder.append(map?.get("Ticketing_termsAndCondition_second_text") ?: "")
    }
}
