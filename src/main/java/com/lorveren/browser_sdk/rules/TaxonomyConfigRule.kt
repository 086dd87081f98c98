/*
 * Looks up the taxonomy purchase-intent tracking rule in remote config and passes only its
 * "android" entry to onResult.
 */
package com.lorveren.browser_sdk.rules

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.lorveren.browser_sdk.models.TrackPurchaseIntentDTO
import com.lorveren.browser_sdk.services.RemoteConfigService
import com.lorveren.browser_sdk.services.RemoteConfigType
import com.lorveren.coreSdk.settings.CoreSettings
import java.util.HashMap

class TaxonomyConfigRule(context: Context, coreSettings: CoreSettings) {
    private val remoteConfigLazy: Lazy<RemoteConfigService> =
        lazy { RemoteConfigService(context, coreSettings) }
    private val remoteConfigService: RemoteConfigService by remoteConfigLazy

    fun getTrackingRule(
        onResult: (TrackPurchaseIntentDTO?) -> Unit
    ) {
        val type = object : TypeToken<HashMap<String, TrackPurchaseIntentDTO>>() {}.type
        // The result stays null when the fetch gives no map or the map has no "android" key, and
        // onResult still receives that null.
        var result: TrackPurchaseIntentDTO? = null
        remoteConfigService.fetchConfig<HashMap<String, TrackPurchaseIntentDTO>>(RemoteConfigType.TAXONOMY_TRACK_EVENTS, type) { data ->
            if (data != null) {
                result = data["android"]
            }

            return@fetchConfig onResult(result)
        }
    }
}
