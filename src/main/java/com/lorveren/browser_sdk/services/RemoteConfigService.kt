/*
 * Fetches one remote configuration document for each RemoteConfigType and gives the caller its
 * value, decoded by Gson into the requested Type. Each type gets its own SimpleCache, named by its
 * key, with a TTL of cacheDuration seconds (one day by default). The response is cached under
 * "<TYPE>_data", for example "CONSENT_data".
 */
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

    fun <T> fetchConfig(
        type: RemoteConfigType,
        dataType: Type,
        onFinished: (T?) -> Unit,
    ) {
        // A new SimpleCache is built on every call, so only what it wrote to storage carries over
        // between calls, not its in-memory timestamps.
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
            // On every hit the cached response's value string is decoded again.
            onFinished(Gson().fromJson<T?>(cachedData.value, dataType))
            return
        }

        requestManager.get(
            url = kindredSettings.getRemoteConfigurationPath(type.key),
            auth = true,
            onSuccess = { config: RemoteConfigResponse? ->
                KindredLog.debug(
                    classTag,
                    "Remote Config Response $type -> $config",
                )
                if (config != null) {
                    onFinished(Gson().fromJson<T?>(config.value, dataType))
                    configCache.put(dataKey, config)
                } else {
                    onFinished(null)
                    // Only CONSENT remembers a failure. A placeholder entry is cached, so later
                    // calls within the TTL take the cache branch and skip the request, while every
                    // other type retries on each call.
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
                onFinished(null)
                if (type == RemoteConfigType.CONSENT) {
                    configCache.put(dataKey, RemoteConfigResponse(type.name, ""))
                }
            },
            ofClass = RemoteConfigResponse::class.java,
        )
    }
}
