/*
 * Wraps one illustration string in the localized for-example template, using the processor's
 * context.
 */
package com.lorveren.browser_sdk.views.popup.consent.service

import com.lorveren.browser_sdk.R

internal class PurposeIllustrationFormatter(
    private val processor: ConsentDataProcessor,
) {
    fun formatExample(example: String): String =
        processor.context.getString(R.string.for_example_consent, example)
}
