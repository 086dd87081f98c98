/*
 * Turns a domain into the URL form that the remote continue-browsing rules require for it. The
 * rules map is fetched asynchronously, and the entry keyed by the exact domain string decides
 * whether the HTTP form and a www prefix are enforced. The result goes to the callback rather than
 * being returned.
 */
package com.lorveren.browser_sdk.rules

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.lorveren.browser_sdk.helpers.URLHelper
import com.lorveren.browser_sdk.models.ContinueBrowsingRuleDTO
import com.lorveren.browser_sdk.services.RemoteConfigService
import com.lorveren.browser_sdk.services.RemoteConfigType
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import java.lang.reflect.Type

internal class ContinueBrowsingRule(context: Context, coreSettings: CoreSettings) {

    private val remoteConfigService by lazy {
        RemoteConfigService(
            context = context, coreSettings = coreSettings
        )
    }

    fun getEnforcedUrl(domain: String, onFinished: (url: String) -> Unit) {
        // Starts as the domain itself, which is what onFinished receives when the fetch yields no
        // data or no rule matches.
        var continueBrowsingUrl = domain
        val type: Type = object : TypeToken<HashMap<String, ContinueBrowsingRuleDTO>>() {}.type

        remoteConfigService.fetchConfig<HashMap<String, ContinueBrowsingRuleDTO>>(
            RemoteConfigType.CONT_BROWSING, type
        ) { data ->
            data?.let { map ->
                map[domain]?.let {
                    try {
                        if (it.enforceHttp) {
                            continueBrowsingUrl = URLHelper.toHttpUrl(continueBrowsingUrl)
                        }

                        // Runs after the HTTP step, so with both flags set the www prefix is added
                        // to the already converted URL.
                        if (it.enforceWWW) {
                            continueBrowsingUrl = URLHelper.addWwwPrefix(continueBrowsingUrl)
                        }
                    } catch (e: Exception) {
                        // A failure keeps the steps that already succeeded: if the www step
                        // throws, the HTTP-converted URL is still passed on.
                        KindredLog.error(
                            classTag,
                            "Error parsing continue browsing rules returning $continueBrowsingUrl",
                            e
                        )
                    }
                }
            }
            KindredLog.debug(classTag, "Enforced URL $continueBrowsingUrl")
            onFinished(continueBrowsingUrl)
        }
    }

}
