/*
 * Wraps one special-feature illustration in the same localized for-example template that the
 * purpose formatter uses.
 */
package com.lorveren.browser_sdk.views.popup.consent.service

import com.lorveren.browser_sdk.R

internal class SpecialFeaturesIllustrationFormatter(
    private val processor: ConsentDataProcessor,
) {
    fun formatExample(example: String): String =
        processor.context.getString(R.string.for_example_consent, example)
}
