/*
 * Fetches the post-purchase remote config, which arrives as a map keyed by platform. It passes the
 * entry stored under "android" to the caller's callback, or null when the fetch yields no map or
 * no such entry.
 */
package com.lorveren.browser_sdk.rules

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.lorveren.browser_sdk.models.PostPurchaseRuleDTO
import com.lorveren.browser_sdk.services.RemoteConfigService
import com.lorveren.browser_sdk.services.RemoteConfigType
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import java.util.HashMap

class PostPurchaseRule(private val appContext: Context, private val coreSettings: CoreSettings) {
    /**
     * The service is created on the first access to remoteConfigService, so constructing this rule
     * does not build a RemoteConfigService.
     */
    private val remoteConfigLazy: Lazy<RemoteConfigService> = lazy { RemoteConfigService(appContext, coreSettings) }
    private val remoteConfigService: RemoteConfigService by remoteConfigLazy

    fun getConfig(onFinished: (PostPurchaseRuleDTO?) -> Unit) {
        // The anonymous TypeToken keeps the full generic map type, which erasure would otherwise
        // drop, so Gson can build DTO values.
        val type = object : TypeToken<HashMap<String?, PostPurchaseRuleDTO?>?>() {}.type

        remoteConfigService.fetchConfig(RemoteConfigType.POST_PURCHASE, type) { s: HashMap<String, PostPurchaseRuleDTO>? ->
            if (s != null) {
                val activeRules = s["android"]
                KindredLog.debug(classTag(), "Post Purchase Config $activeRules")
                if (activeRules != null) {
                    onFinished(activeRules)
                    // Returning here stops onFinished from being called again with null below.
                    return@fetchConfig
                }
            }

            onFinished(null)
        }
    }
}
