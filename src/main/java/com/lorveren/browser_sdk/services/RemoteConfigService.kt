package com.lorveren.browser_sdk.services

import android.content.Context
import com.google.gson.Gson
import com.lorveren.browser_sdk.helpers.KindredSettings
import com.lorveren.browser_sdk.models.RemoteConfigResponse
import com.lorveren.coreSdk.api.RequestManager
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import java.lang.reflect.Type

/**
 * cacheDuration is in seconds. The default is 60 * 60 * 24 = 86400, which is one day.
 */
class RemoteConfigService(
    val context: Context,
    coreSettings: CoreSettings,
    private val cacheDuration: Long = 60 * 60 * 24,
) {
    private val kindredSettings by lazy { KindredSettings(context, coreSettings.coreConfiguration) }
    private val requestManager by lazy {
        RequestManager(
            coreSettings.coreConfiguration.getBaseUrl(),
            coreSettings,
        )
    }

    fun <T> fetch(
        type: RemoteConfigType,
        dataType: Type,
        onResult: (T?) -> Unit,
    ) {
        // Each config type gets its own cache named by its key, with one entry such as
        // "CONSENT_data".
        val configCache by lazy {
            SimpleCache<RemoteConfigResponse>(
                context = context,
                name = type.key,
                ttlSeconds = cacheDuration,
            )
        }
        val dataKey = "${type.name}_data"
        val cachedData = configCache.getValue<RemoteConfigResponse>(dataKey)
        if (cachedData != null) {
            onResult(Gson().fromJson<T?>(cachedData.value, dataType))
            return
        }

        requestManager.get(
            path = kindredSettings.getRemoteConfigurationPath(type.key),
            async = true,
            onResponse = { config: RemoteConfigResponse? ->
                KindredLog.debug(
                    classTag,
                    "Remote Config Response $type -> $config",
                )
                if (config != null) {
                    // The caller gets its result before the response is written to the cache.
                    onResult(Gson().fromJson<T?>(config.value, dataType))
                    configCache.put(dataKey, config)
                } else {
                    onResult(null)
                    // Only CONSENT stores a placeholder when there is no config. Later calls then
                    // hit the cache instead of requesting again until the entry expires.
                    if (type == RemoteConfigType.CONSENT) {
                        configCache.put(dataKey, RemoteConfigResponse(type.name, ""))
                    }
                }
            },
            onError = { _, error: String? ->
                KindredLog.error(
                    classTag,
                    "Error Fetching Remote Configuration for $type: $error",
                )
                onResult(null)
                if (type == RemoteConfigType.CONSENT) {
                    configCache.put(dataKey, RemoteConfigResponse(type.name, ""))
                }
            },
            responseType = RemoteConfigResponse::class.java,
        )
    }
}
