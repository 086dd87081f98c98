/*
 * Looks up deals for a domain, activates deals and reports failed activations to the backend, and
 * stores per-domain interactions. A lookup checks the domain-keyed cache first; otherwise it posts
 * a search with the domain, the user's country and the platform, and caches the emptyDeal
 * placeholder on a miss or an error so repeat lookups skip the network. Activation posts the deal
 * id with device analytics; a parse failure or a rejection sends a failure report instead of
 * calling the caller back. The request manager, settings and caches are created lazily on first
 * use.
 */
package com.lorveren.browser_sdk.services

import android.content.Context
import com.lorveren.browser_sdk.helpers.KindredSettings
import com.lorveren.browser_sdk.models.DealSummary
import com.lorveren.browser_sdk.models.Interaction
import com.lorveren.coreSdk.api.RequestManager
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import com.lorveren.coreSdk.types.DealClickResponse
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DealsService(private val appContext: Context, val coreSettings: CoreSettings) {

    /**
     * Built on first access and shared by activateDeal, findDeal and the failure report.
     */
    private val requestManager: RequestManager by lazy {
        RequestManager(
            coreSettings.coreConfiguration.apiConfiguration,
            coreSettings
        )
    }
    private val kindredSettings: KindredSettings by lazy { KindredSettings(context, coreSettings.coreConfiguration) }
    /**
     * Holds search results per domain, including the emptyDeal placeholder written for misses and
     * errors.
     */
    private val dealsCache: SimpleCache<DealSummary> by lazy { SimpleCache(context, "DOMAIN_LOOKUP", 86400, true) }
    private val interactionCache: SimpleCache<Interaction> by lazy {
        // The lifetime here is 23 * 60 * 60 = 82800, which is 3600 less than the 86400 given to
        // dealsCache.
        SimpleCache(
            context,
            "DEAL_INTERACTION",
            23 * 60 * 60
        )
    }
    private val checkoutInteractionCache: SimpleCache<Interaction> by lazy {
        SimpleCache(
            context, "CHECKOUT_DEAL_INTERACTION",
            23 * 60 * 60
        )
    }

    private val context: Context
        get() {
            return this.appContext
        }

    /**
     * The caller's callback runs only for a parsed response, never after a failure report.
     */
    fun activateDeal(dealId: String, callback: (DealClickResponse) -> Unit) = requestManager.post(
        kindredSettings.clicksEndpoint, buildDealParams(dealId), true, { response: DealClickResponse? ->
            KindredLog.debug(
                "${classTag(this)}:service", "starting a service response: $response"
            )
            // An unparseable response is reported with reason id 1.
            if (response == null) {
                postDealActivationFailure(
                    dealId, 1, "Unable to to parse JSON response"
                )
            } else {
                callback(response)
            }
        }, { rejectCode, activationErrorMessage ->
            // Translate the request's reject code into the report's reason id
            postDealActivationFailure(
                dealId, when (rejectCode) {
                    // For example, rejectCode 2 reports reason 3, codes 3 or 4 report 1, and code
                    // 1, code 5 or any other code reports 5.
                    1 -> {
                        5
                    }
                    2 -> {
                        3
                    }
                    3, 4 -> {
                        1
                    }
                    5 -> {
                        5
                    }
                    else -> {
                        5
                    }
                }, activationErrorMessage
            )
        }, DealClickResponse::class.java
    )

    suspend fun findDeal(domain: String, callback: (DealSummary?) -> Unit) {
        // An empty domain gets null without touching the cache or the network.
        if (domain.isEmpty()) {
            callback(null)
            return
        }

        val cachedDeal: DealSummary? = loadCachedDeal(domain)

        if (cachedDeal != null) {
            // An empty deal id marks a remembered miss, so it is answered with null without
            // searching again.
            if (cachedDeal.deal.id.isEmpty()) {
                callback(null)
            } else {
                callback(cachedDeal)
            }
            return
        }

        // The search is issued on the IO dispatcher, and findDeal suspends until this block
        // returns.
        withContext(Dispatchers.IO) {
            val dealSearchParameters = mapOf(
                "domain" to domain, "location" to coreSettings.userCountry, "platform" to "Mobile"
            )

            requestManager.post(
                kindredSettings.campaignsDomainSearchPath,
                dealSearchParameters,
                true,
                { summary ->
                    KindredLog.debug(
                        "${classTag(this)}:service", "Deal found for $domain: $summary"
                    )

                    // A null result is cached as emptyDeal so the next lookup takes the
                    // cached-miss branch above, while this caller still gets null.
                    if (summary == null) {
                        dealsCache.put(domain, emptyDeal)
                    } else {
                        dealsCache.put(domain, summary)
                    }

                    callback(summary)
                },
                { rejectCode, message ->
                    dealsCache.put(domain, emptyDeal)
                    // The put just above records the error as a miss too, so this domain is not
                    // searched again while that entry is kept.
                    KindredLog.debug("${classTag(this)}:service", "Error: $message")
                    callback(null)
                },
                DealSummary::class.java
            )

        }
    }

    fun loadCachedDeal(domain: String): DealSummary? =
        dealsCache.getItem(domain)

    private fun buildDealParams(id: String): MutableMap<String, Any> {
        // campaignId is always present; if the analytics block throws an IOException, the params
        // are returned without analytics.
        val params: MutableMap<String, Any> = mutableMapOf("campaignId" to id)

        try {
            val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager;
            params["analytics"] = mapOf(
                "browser" to "Chrome",
                "carrier" to telephonyManager.simOperatorName,
                "manufacturer" to android.os.Build.MANUFACTURER,
                "modelName" to android.os.Build.MODEL,
                "source" to "Android",
                "countryCode" to coreSettings.userCountry
            )
        } catch (e: IOException) {
            KindredLog.debug(classTag(this), "Error, $e")
        }

        return params
    }


    fun saveDealInteraction(domain: String, interaction: Interaction) {
        checkoutInteractionCache.put(domain, interaction)
    }


    fun loadDealInteraction(domain: String?): Interaction? = domain?.let {
        checkoutInteractionCache.getItem(it)
    }


    fun saveCheckoutInteraction(domain: String, interaction: Interaction) {
        interactionCache.put(domain, interaction)
    }


    fun loadCheckoutInteraction(domain: String?): Interaction? = domain?.let {
        interactionCache.getItem(it)
    }


    /**
     * Reports one failed activation; both the success and the error outcome are only logged, and a
     * null reasonId or message is put into the body unchanged.
     */
    private fun postDealActivationFailure(
        id: String,
        reasonId: Int?,
        activationErrorMessage: String?
    ) = requestManager.post(
        REPORTING_PATH, mapOf(
            "dealId" to id,
            "otherDeal" to "",
            "reasonId" to reasonId,
            "comments" to "",
            "errorMessage" to activationErrorMessage,
            "userLocation" to coreSettings.userCountry,
            "source" to "Android"
        ),
        true,
        { response: Unit ->
            KindredLog.debug(
                "${classTag(this)}:analytics", "starting a service response: $response"
            )
        },
        { rejectCode, message ->
            KindredLog.error("${classTag(this)}:analytics", "Error: $message")
        },
        Unit::class.java
    )

    companion object {
        const val REPORTING_PATH = "/partners/platform/dealreport"
        // This single shared instance is what dealsCache stores for a domain with no deal.
        val emptyDeal = DealSummary()
    }
}
