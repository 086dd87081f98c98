/*
 * Keeps the full HashMap of strings to TrackPurchaseIntentDTO type, which erasure would otherwise
 * lose, so Gson can parse it.
 */
package com.lorveren.browser_sdk.rules

import com.google.gson.reflect.TypeToken
import com.lorveren.browser_sdk.models.TrackPurchaseIntentDTO

import java.util.HashMap

class TaxonomyTrackingRuleTypeToken : TypeToken<HashMap<String, TrackPurchaseIntentDTO>>()
