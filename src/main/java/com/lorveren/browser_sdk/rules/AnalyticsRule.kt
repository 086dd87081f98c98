/*
 * Decides whether analytics are enabled by fetching the analytics remote config and reading its
 * android entry. The answer is reported through a callback, and the stored setting from
 * CoreSettings is used when no config is returned.
 */
package com.lorveren.browser_sdk.rules

import android.content.Context
import com.lorveren.browser_sdk.models.AnalyticsDTO
import com.lorveren.browser_sdk.services.RemoteConfigService
import com.lorveren.browser_sdk.services.RemoteConfigType
import com.lorveren.coreSdk.settings.CoreSettings

class AnalyticsRule(
    private val context: Context,
    private val coreSettings: CoreSettings
) {
    /**
     * The service is built on the first getConfig call, not when the rule is constructed.
     */
    private val remoteConfigServiceLazy: Lazy<RemoteConfigService> = lazy {
        RemoteConfigService(context, coreSettings)
    }

    private val remoteConfigService: RemoteConfigService
        get() = remoteConfigServiceLazy.value

    fun getConfig(onFinished: (Boolean) -> Unit) {
        val type = AnalyticsConfigType().type
        remoteConfigService.fetchConfig<HashMap<String, AnalyticsDTO>>(
            RemoteConfigType.ANALYTICS,
            type,
            onFinished = { result ->
                // Falls back to the stored setting when no remote config is available
                var enabled = coreSettings.isAnalyticsEnabled
                if (result != null) {
                    // Once a config arrives, it replaces the stored setting entirely: if the
                    // android entry is missing, the result is false, not the stored value.
                    enabled = result["android"]?.enableAnalytics ?: false
                }
                onFinished(enabled)
            }
        )

    }
}
