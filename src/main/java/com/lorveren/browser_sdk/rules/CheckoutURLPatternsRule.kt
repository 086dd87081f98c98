/*
 * Decides whether a URL looks like a checkout page by testing it against regex templates whose
 * placeholder is filled with each listed pattern. The templates come from the checkout URL
 * patterns remote config and are cached in the instance after a successful fetch. A built-in list
 * is used when there is neither a cache nor a config. clearCachedItems makes the next
 * isCheckoutUrl call fetch again.
 */
package com.lorveren.browser_sdk.rules

import com.lorveren.browser_sdk.models.CheckOutRegexItemDTO
import com.lorveren.browser_sdk.services.RemoteConfigService
import com.lorveren.browser_sdk.services.RemoteConfigType
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class CheckoutURLPatternsRule(private val removeConfigService: RemoteConfigService) {
    /**
     * Null until a fetch returns a config; once set, isCheckoutUrl matches without fetching.
     */
    private var cachedRegexItems: List<CheckOutRegexItemDTO>? = null

    companion object {
        /**
         * The first template matches a pattern as a path segment followed by /, ?, #, . or the end
         * of the URL. The second matches an https URL that begins with a host-and-path pattern.
         */
        private val defaultRegexItems: List<CheckOutRegexItemDTO> = listOf(
            CheckOutRegexItemDTO(
                regex = "\\/{{PLACEHOLDER}}([\\/\\?#\\.].*)?\$",
                patterns = listOf(
                    "cart","Cart","delivery","payment","Checkout","checkout","Checkouts","checkouts",
                    "checkoutsp","checkout-delivery","shopping-cart","shopping-bag","shoppingbag",
                    "bag","shop-cart","buy","basket","Basket","OrderCalculate","MSSinglePageCheckoutCmd",
                    "ShopCartDisplayView","shoppingbasket","ArgosDeliveryAvailabilityMobile",
                    "discount-and-vouchers","OrderItemDisplay","my-cart","your-bag","bag","viewcart",
                    "billing-continue","Cart-Show","expresscart.html","ordersummary","my.basket",
                    "trolley","viewbag","ecomBag","mbcart","checkoutValidateOrder","guestcheckout",
                    "Checkout-Begin","startWebshop","ViewCart-View","EnclosedVoucherView",
                    "AjaxOrderItemDisplayView","air/review","my-bag","JegsCheckoutCmd","mycart",
                    "confirmation","passengerdetails","shoppingCart","book","confirm","viewCart",
                    "shoppingCart","firecheckout","flow","summary","lensabl US","orderCheckout",
                    "billing-information","shipping-method","trade/confirm.html","payment-information",
                    "checkoutValidateOrder","addDiscountFromCheckout","check-out","book-your-holiday",
                    "HotelCheckout"
                )
            ),
            CheckOutRegexItemDTO(
                regex = "^https:\\/\\/{{PLACEHOLDER}}([\\/\\?#].*)?$",
                patterns = listOf(
                    "checkout.johnlewis.com","adidas.co.uk/payment","expedia.com/HotelCheckout",
                    "notonthehightstreet.com/secure-checkout","easyjet.com/booking",
                    "checkout.boden.co.uk","pay.ebay.co.uk/rgxo?action=view",
                    "game.co.uk/webapp/wcs/stores/servlet/mHubArticleView",
                    "shop.mango.com/resumen.faces","secure.asos.com/us","secure.gocity.com",
                    "travelrepublic.co.uk/booking"
                )
            )
        )
    }

    private fun matchesAnyPattern(url: String, regexItems: List<CheckOutRegexItemDTO>): Boolean {
        val fullUrl = if (!url.startsWith("https")) "https://${url.removePrefix("http://")}" else url
        // A case-insensitive Regex is built for every pattern on each call. For example, bag in
        // the first template gives \/bag([\/\?#\.].*)?$, which matches /bag?x=1 but not /bags.
        val regexList = regexItems.flatMap { item ->
            item.patterns.map { pattern ->
                Regex(
                    item.regex.replace(
                        "{{PLACEHOLDER}}",
                        pattern
                    ), RegexOption.IGNORE_CASE
                )
            }
        }
        return regexList.any { it.containsMatchIn(fullUrl) }
    }

    /**
     * Turns the callback-based fetch into a suspend call. A missing config resumes with the
     * current cache, so a failed refresh keeps any earlier items.
     */
    private suspend fun fetchCheckoutRegexPatterns(): List<CheckOutRegexItemDTO>?  = suspendCoroutine { continuation ->
        val type = CheckoutRegexItemsType().type
        removeConfigService.fetchConfig<List<CheckOutRegexItemDTO>>(RemoteConfigType.CHECKOUT_URL_PATTERNS,type, onFinished = { result ->
            if (result == null) {
                KindredLog.debug(classTag(), "Checkout urls not available from config.")
                continuation.resume(cachedRegexItems)
                return@fetchConfig
            }
            cachedRegexItems = result
            continuation.resume(cachedRegexItems)

        })
    }

    suspend fun fetchItems(): List<CheckOutRegexItemDTO>?  = withContext(Dispatchers.IO) {
            fetchCheckoutRegexPatterns()
    }

    fun isCheckoutUrl(url: String): Boolean {
        if (url.isBlank() && isMalformedUrl(url)) return false
        return cachedRegexItems?.let {
            matchesAnyPattern(url, it)
        } ?: run {
            // With no cache, this blocks the calling thread until the fetch calls back. A null
            // result falls back to the built-in templates, which are not cached, so the next call
            // fetches again.
            val items = runBlocking { fetchItems() }
            matchesAnyPattern(url, items ?: defaultRegexItems)
        }

    }

    private fun isMalformedUrl(url: String): Boolean {
        // Accepts an optional http(s) scheme and www, a host of letters, digits, dots and hyphens
        // ending in a label of at least two letters, and an optional path starting with /.
        val regex = "^(https?://)?(www\\.)?[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}(/.*)?$"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(url)
        return !matcher.matches()
    }

    fun clearCachedItems() {
        cachedRegexItems = null
    }
}
