/*
 * Fetches, through authenticated GET requests, a list of package names and a TemplatesList for
 * each package, and keeps each in its own SimpleCache with a TTL of 86400 seconds (one day). Both
 * getters check the cache first and answer through a callback, so a cache hit answers at once and
 * a miss answers when the RequestManager calls back. Failures are cached too, as an empty list or
 * a null value, but both read back as misses, so the next call fetches again. isEnabled,
 * getPackages, getTemplates and requestManager are open for subclasses to replace.
 */
package com.lorveren.browser_sdk.services

import android.content.Context
import com.lorveren.browser_sdk.helpers.KindredSettings
import com.lorveren.browser_sdk.models.TemplatesList
import com.lorveren.coreSdk.api.RequestManager
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings

open class MerchantAutoCouponServiceHelper(
    val context: Context,
    private val coreSettings: CoreSettings,
) {
    /**
     * Built on first use, and all package names are kept under the single templatesKey entry.
     */
    private val packagesCache by lazy {
        SimpleCache<List<String>>(
            context = context,
            name = templatesPackagesName,
            ttlSeconds = 86400,
        )
    }

    /**
     * Holds one entry per package name, so each package's templates expire on their own.
     */
    private val appTemplatesCache by lazy {
        SimpleCache<TemplatesList>(
            context = context,
            name = templatesName,
            ttlSeconds = 86400,
        )
    }

    protected val kindredSettings by lazy { KindredSettings(context, coreSettings.coreConfiguration) }
    open val requestManager by lazy {
        RequestManager(
            coreSettings.coreConfiguration.getBaseUrl(),
            coreSettings,
        )
    }

    open fun isEnabled(): Boolean = false

    open fun getPackages(callback: (List<String>?) -> Unit) {
        val cachedPackages: List<String>? = packagesCache.getValue<List<String>>(templatesKey)
        // An empty cached list counts as a miss, so the empty list stored on error never stops a
        // refetch, and on failure callers get null rather than an empty list.
        if (!cachedPackages.isNullOrEmpty()) {
            callback(cachedPackages)
            return
        }

        requestManager.get(
            url = kindredSettings.appPackagesPath,
            auth = true,
            onSuccess = { packages ->
                KindredLog.debug(
                    classTag,
                    "starting a service response: $packages",
                )
                packagesCache.put(
                    templatesKey,
                    packages,
                )
                callback(packages)
            },
            onError = { _, error: String? ->
                packagesCache.put(
                    key = templatesKey,
                    value = emptyList(),
                )
                KindredLog.error(
                    classTag,
                    "Error fetching app packages: $error",
                )
                callback(null)
            },
            // The list's element type is erased; the response holds package names.
            ofClass = List::class.java as Class<List<String>>,
        )
    }

    open fun getTemplates(
        packageName: String,
        callback: (TemplatesList?) -> Unit,
    ) {
        if (packageName.isEmpty()) {
            callback(null)
            return
        }

        val cachedTemplates = appTemplatesCache.getValue<TemplatesList>(packageName)
        if (cachedTemplates != null) {
            // A cached response whose templates field is null is reported as null. A cached null
            // value never reaches this point, because getValue returns null for it and the call
            // goes to the network.
            if (cachedTemplates.templates == null) {
                callback(null)
            } else {
                callback(cachedTemplates)
            }
            return
        }

        // The whole response is cached and passed on, even when its templates field is null.
        requestManager.get(
            url = kindredSettings.getTemplatesAndCouponCodesPath(packageName),
            auth = true,
            onSuccess = { couponsResponse ->
                KindredLog.debug(
                    classTag,
                    "starting a service response: $couponsResponse",
                )

                appTemplatesCache.put(packageName, couponsResponse)
                callback(couponsResponse)
            },
            onError = { _, error: String? ->
                appTemplatesCache.put(
                    key = packageName,
                    value = null,
                )
                KindredLog.debug(
                    classTag,
                    "Error fetching template for $packageName: $error",
                )
                callback(null)
            },
            ofClass = TemplatesList::class.java,
        )
    }

    companion object {
        private const val templatesPackagesName = "APP_TEMPLATE_PACKAGES"
        private const val templatesKey = "TEMPLATES"
        private const val templatesName = "APP_TEMPLATES"
    }
}
