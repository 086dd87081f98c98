/*
 * Reads the remote consent configuration and reports whether the Android consent popup should be
 * shown. A suspending wrapper around the callback-based fetch backs two entry points: one that
 * fetches on the IO dispatcher and passes the result to a callback, and one that blocks the
 * calling thread until the result arrives.
 */
package com.lorveren.browser_sdk.rules

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.lorveren.browser_sdk.models.ConsentDTO
import com.lorveren.browser_sdk.services.RemoteConfigService
import com.lorveren.browser_sdk.services.RemoteConfigType
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ConsentConfigRule(private val context: Context, private val coreSettings: CoreSettings) {

    /**
     * Created on first use, so constructing the rule does no config work.
     */
    private val remoteConfigService by lazy {
        RemoteConfigService(
            context = context,
            coreSettings = coreSettings
        )
    }

    /**
     * Completes only when the fetch callback runs, and yields false whenever the data, the android
     * entry or its flag is missing.
     */
    private suspend fun fetchConfig(): Boolean = suspendCoroutine { continuation ->
        val type: Type = object : TypeToken<HashMap<String, ConsentDTO>>() {}.type
        var res = false

        try {
            remoteConfigService.fetchConfig<HashMap<String, ConsentDTO>>(
                RemoteConfigType.CONSENT, type
            ) { data ->
                KindredLog.debug(classTag, "Consent config response $data")
                data?.let { map ->
                    res = map["android"]?.showUserConsentPopup ?: false
                }

                continuation.resume(res)
            }
        } catch (e: Exception) {
            // An exception thrown by the fetch call itself still resumes the coroutine with false,
            // so the caller is not left suspended.
            KindredLog.error(classTag, "Operation Timeout", e)
            continuation.resume(res)
        }
    }

    /**
     * Fetch the consent result for this device.
     */
    suspend fun fetchConsent(isEnabledAction: (isEnabled: Boolean) -> Unit) {
        val isConsentEnabled = withContext(Dispatchers.IO) {
            fetchConfig()
        }
        isEnabledAction(isConsentEnabled)
    }

    /**
     * Fetches the consent result, blocking the calling thread until it arrives.
     */
    fun isConsentEnabled(): Boolean = runBlocking {
        fetchConfig()
    }

}
