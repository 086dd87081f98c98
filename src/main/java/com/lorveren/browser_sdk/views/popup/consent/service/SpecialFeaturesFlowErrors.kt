/*
 * Logs only the message of an error raised while processing special features, then emits an empty
 * list so collectors still receive a value.
 */
package com.lorveren.browser_sdk.views.popup.consent.service

import com.lorveren.browser_sdk.views.popup.consent.uimodels.SubPurposeUiItem
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<SubPurposeUiItem>>.onSpecialFeaturesFlowError(error: Throwable) {
    KindredLog.error(classTag, "Error processing special features: ${error.message}")
    emit(emptyList())
}
