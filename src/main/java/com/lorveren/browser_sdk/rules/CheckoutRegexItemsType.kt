/*
 * Carries the generic List<CheckOutRegexItemDTO> type so Gson can deserialize it.
 */
package com.lorveren.browser_sdk.rules

import com.google.gson.reflect.TypeToken
import com.lorveren.browser_sdk.models.CheckOutRegexItemDTO

internal class CheckoutRegexItemsType  : TypeToken<List<CheckOutRegexItemDTO>>()
