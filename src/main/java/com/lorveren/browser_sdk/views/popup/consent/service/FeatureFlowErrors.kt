/*
 * Logs an error raised while building feature items and emits an empty list, so collectors get a
 * value instead of the failure.
 */
package com.lorveren.browser_sdk.views.popup.consent.service

import com.lorveren.browser_sdk.views.popup.consent.uimodels.SubPurposeUiItem
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<SubPurposeUiItem>>.onFeaturesFlowError(error: Throwable) {
    KindredLog.error(classTag, "Error processing features flow $error")
    emit(emptyList())
}
