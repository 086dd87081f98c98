/*
 * Fetches the web template domain list from remote config, logs the raw response, and passes the
 * webTemplateDomains list to the caller.
 */
package com.lorveren.browser_sdk.rules

import com.lorveren.browser_sdk.services.RemoteConfigService
import com.lorveren.browser_sdk.services.RemoteConfigType
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag

class AutoCouponWebDomainsRule(private val remoteConfigService: RemoteConfigService) {

    fun fetchSupportedDomains(onFinished: (List<String>) -> Unit) {
        val type = AutoCouponWebDomainsTypeToken().type
        remoteConfigService.fetchConfig<HashMap<String, List<String>>>(
            RemoteConfigType.WEB_TEMPLATE_DOMAINS,
            type,
            onFinished = {
                logDomainsResponse(it)

                it?.let {
                    // The callback runs only for a non-null result; a config without the
                    // webTemplateDomains key yields an empty list.
                    onFinished(it["webTemplateDomains"] ?: emptyList())
                }
            }
        )
    }

    private fun logDomainsResponse(result: HashMap<String, List<String>>?) {
        KindredLog.debug(classTag(), "Coupons-Domains Response $result")
        result?.let {
            KindredLog.debug(classTag(), it["webTemplateDomains"].toString())
        }
    }
}
