/*
 * Logs the whole error raised while processing special purpose items, including its type, then
 * emits an empty list so collectors still receive a value.
 */
package com.lorveren.browser_sdk.views.popup.consent.service

import com.lorveren.browser_sdk.views.popup.consent.uimodels.SubPurposeUiItem
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<SubPurposeUiItem>>.onSpecialPurposeItemsFlowError(error: Throwable) {
    KindredLog.error(classTag, "Error processing special purpose items flow $error")
    emit(emptyList())
}
