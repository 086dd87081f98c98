/*
 * Maps a URL to the domain that represents it, folding a vendor's listed sub domains onto that
 * vendor's parent domain. The vendor list comes from remote config under the multipleDomains key,
 * and getActualDomain blocks its caller while the fetch runs on the IO dispatcher.
 */
package com.lorveren.browser_sdk.rules

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.lorveren.browser_sdk.helpers.parseDomain
import com.lorveren.browser_sdk.models.MultiDomainDTO
import com.lorveren.browser_sdk.services.RemoteConfigService
import com.lorveren.browser_sdk.services.RemoteConfigType
import com.lorveren.coreSdk.settings.CoreSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class MultiDomainRules(context: Context, coreSettings: CoreSettings) {

    private val remoteConfigService by lazy {
        RemoteConfigService(
            context = context,
            coreSettings = coreSettings
        )
    }

    fun getActualDomain(url: String?): String {
        var domain = parseDomain(url)
        // A URL with no parsable domain yields an empty string without fetching any config.
        if (domain.isNullOrEmpty()) return ""

        // Blocks the calling thread until the fetch callback resumes. For example, if a vendor
        // lists a.p.com with parent p.com, a URL whose parsed domain is a.p.com returns p.com.
        val result = runBlocking {
            val vendorsWithSubdomain = withContext(Dispatchers.IO) {
                getVendorsWithSubDomains()
            }
            // A sub domain of a vendor resolves to the vendor's parent domain
            vendorsWithSubdomain?.firstOrNull { it.domains.contains(domain) }?.let {
                domain = it.parent
            }
            domain!!
        }
        return result
    }

    private suspend fun getVendorsWithSubDomains(): List<MultiDomainDTO>? {
        return suspendCoroutine { continuation ->
            val type: Type = object : TypeToken<HashMap<String, List<MultiDomainDTO>>>() {}.type

            remoteConfigService.fetchConfig<HashMap<String, List<MultiDomainDTO>>>(RemoteConfigType.MULTI_DOMAINS, type) { data ->
                val domains = data?.get("multipleDomains")
                // Resumes with null when the data or the multipleDomains key is absent, and
                // getActualDomain then keeps the parsed domain.
                continuation.resume(domains)
            }
        }
    }

}
