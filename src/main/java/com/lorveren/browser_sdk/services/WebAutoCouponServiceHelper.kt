/*
 * Provides auto-coupon data for the web. The supported domains come from a remote-config rule, and
 * the templates for each domain come from a cache or from the templates endpoint. getTemplates
 * uses the package name as the cache key. On a hit it answers at once; on a miss it fetches,
 * caches the result, or null on error, and wraps it in a TemplatesList. requestManager and
 * kindredSettings are inherited from MerchantAutoCouponServiceHelper.
 */
package com.lorveren.browser_sdk.services

import android.content.Context
import com.lorveren.browser_sdk.models.Template
import com.lorveren.browser_sdk.models.TemplatesList
import com.lorveren.browser_sdk.rules.AutoCouponWebDomainsRule
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings

internal class WebAutoCouponServiceHelper(val mContext: Context, private val coreSettings: CoreSettings): MerchantAutoCouponServiceHelper(mContext, coreSettings) {
    private val appTemplatesCache: SimpleCache<List<Template>> by lazy {
        SimpleCache<List<Template>>(mContext,"WEB_TEMPLATES",86400)
    }
    private val autoCouponServiceRule: AutoCouponWebDomainsRule by lazy {
        AutoCouponWebDomainsRule(RemoteConfigService(mContext, coreSettings))
    }
    /**
     * Unconditionally true for the web variant.
     */
    override fun isEnabled(): Boolean = true
    override fun getPackages(callback: (List<String>?) -> Unit) {
        autoCouponServiceRule.fetchSupportedDomains { domainsList ->
            callback(domainsList)
        }
    }
    override fun getTemplates(packageName: String, callback: (TemplatesList?) -> Unit) {
        // An empty name never reaches the cache or the request path.
        if (packageName.isEmpty()) {
            callback(null)
            return
        }
        // Cached entries are read back as an array and turned into a list, and a hit answers
        // without a request.
        appTemplatesCache.getItem<Array<Template>>(packageName)?.toList()?.let {
            callback(TemplatesList(it, null))
        } ?: run {
            requestManager.get(kindredSettings.getTemplatesPath(packageName), true, { templates ->
                KindredLog.debug(this.classTag(), "Web Template Response ${templates?.toList()}")
                // A null response caches null yet answers with an empty list. An error answers
                // null, so callers can tell failure apart from no templates.
                appTemplatesCache.put(packageName, templates?.toList())
                callback(TemplatesList(templates?.toList() ?: listOf(), null))
            }, { _, message ->
                appTemplatesCache.put(packageName, null)
                KindredLog.error(this.classTag(), "Web Template Error: $message")
                callback(null)
            }, Array<Template>::class.java)
        }
    }
}
