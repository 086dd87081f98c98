/*
 * Carries the generic HashMap<String, AnalyticsDTO> type so Gson can deserialize it.
 */
package com.lorveren.browser_sdk.rules

import com.google.gson.reflect.TypeToken
import com.lorveren.browser_sdk.models.AnalyticsDTO

internal class AnalyticsConfigType  : TypeToken<HashMap<String, AnalyticsDTO>>() {}
