/*
 * Gson-mapped settings that turn domain-based and keyword-based taxonomy events on or off
 * separately and say how long taxonomy data stays cached.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TrackPurchaseIntentDTO(
    @SerializedName("isDomainTaxonomyEventsEnabled")
    val isDomainTaxonomyEventsEnabled: Boolean,
    @SerializedName("isKeywordTaxonomyEventsEnabled")
    val isKeywordTaxonomyEventsEnabled: Boolean,
    @SerializedName("taxonomyDataCacheTime")
    val taxonomyDataCacheTime: Long
)
