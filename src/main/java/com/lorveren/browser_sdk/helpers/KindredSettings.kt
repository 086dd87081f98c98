/*
 * Builds API paths for the browser SDK on top of CoreSettings and formats cashback labels.
 * getCashbackLabel checks the flag and deal type. getCashbackLabelText then picks translated text
 * by cashback type, reading it from preferences with a string resource as fallback, and fills in a
 * number from formatCashbackNumber or, for fixed amounts, a currency symbol from
 * getCurrencySymbol.
 */
package com.lorveren.browser_sdk.helpers

import android.content.Context
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.models.DealSummary
import com.lorveren.coreSdk.configuration.CoreConfiguration
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.settings.CoreSettings
import com.lorveren.coreSdk.settings.SettingsExtensions
import java.util.Currency
import java.util.Locale

class KindredSettings(context: Context, coreConfiguration: CoreConfiguration):
    CoreSettings(context, coreConfiguration) {
    // region Properties
    val balancePath: String
        get() {
            // Chooses the balance endpoint from isSdkMode, which is inherited from CoreSettings.
            return if (isSdkMode) "/partners/platform/balance" else "/finance/balance"
        }
    // endregion

    // region Methods
    val campaignsDomainSearchPath: String = "/campaigns/partners/v2/domain-search"

    val appPackagesPath: String = "/partners/platform/autocoupons/android/app-packages"

    fun getTemplatesAndCouponCodesPath(packageId: String): String {
        // Appends userCountry from CoreSettings and the package id as query values.
        return "/partners/platform/autocoupons/android/templates-and-coupon-codes-by-packageid" + "?countryCode=" + userCountry + "&packageId=" + packageId
    }

    fun getRemoteConfigurationPath(rule: String): String {
        return "/partners/platform/RemoteConfigurations" + "?name=" + rule
    }

    fun getTemplatesPath(url: String): String {
        return "/partners/platform/autocoupons/android/templates" + "?domain=" + url
    }

    val vendorsPath: String = "/partners/platform/Consent/v2/vendors"

    val consentPath: String = "/partners/platform/Consent/v2"
    // endregion
}

/**
 * Returns an empty string for a blank code, and also for a code Currency does not know, which is
 * logged. For example, "EUR" gives its symbol in the default locale.
 */
fun getCurrencySymbol(currencyCode: String): String {
    var symbol = ""
    if (currencyCode.isNotBlank()) {
        try {
            val currency = Currency.getInstance(currencyCode)
            symbol = currency.symbol
        } catch (e: IllegalArgumentException) {
            KindredLog.error("KindredSettings:currency", "Error getting currency symbol", e)
        }
    }
    return symbol
}

fun formatCashbackNumber(number: Double): String {
    // Whole numbers drop the decimal part, so 5.0 gives "5", while 5.5 keeps Double's own text
    // "5.5".
    return if (number % 1 == 0.0) {
        String.format(Locale.ENGLISH, "%.0f", number)
    } else {
        String.format(Locale.ENGLISH, "%s", number)
    }
}

fun getCashbackLabelText(
    cashback: Double,
    cashbackType: String,
    currency: String?,
    context: Context,
): String {
    // Each branch prefers a translation stored in preferences and falls back to the bundled string
    // resource.
    val prefs = SettingsExtensions.getPreferences(context)
    when (cashbackType) {
        "Percentage" -> {
            val activateUpToText = prefs.getString(
                "KKTranslationsActivateUpToText", context.getString(R.string.activate_up_to)
            ).toString()
            return activateUpToText.replace(
                "CASH_BACK_PLACEHOLDER", formatCashbackNumber(cashback) + "%"
            )
        }

        "Fixed" -> {
            // Fixed amounts are in cents, so 250 with "USD" gives the symbol plus "2.50". An
            // unknown code gives "2.50" with no symbol, and a missing currency shows the raw
            // number as a percent.
            val displayCashbackNumber: String = if (!currency.isNullOrEmpty()) {
                val currencySymbol = getCurrencySymbol(currency)
                currencySymbol + String.format(
                    Locale.ENGLISH, "%.2f", cashback / 100
                ) // NOTE: cashback is in cents so divide by 100
            } else {
                // fallback to percentage in case of currency error
                formatCashbackNumber(cashback) + "%"
            }
            val activateUpToText = prefs.getString(
                "KKTranslationsActivateUpToText", context.getString(R.string.activate_up_to)
            ).toString()
            return activateUpToText.replace("CASH_BACK_PLACEHOLDER", displayCashbackNumber)
        }

        "NoCommission" -> {
            // This type shows no number; the button text is returned as stored.
            val activateDealTextButton = prefs.getString(
                "KKTranslationsActivateDealTextButton",
                context.getString(R.string.kindred_ask_me_always)
            ).toString()
            return activateDealTextButton
        }

        else -> {
            // Any other type, including an unknown one, gets the generic earn text.
            val activateEarnText = prefs.getString(
                "KKTranslationsActivateEarnText", context.getString(R.string.activate_and_earn)
            ).toString()
            return activateEarnText
        }
    }
}

fun getCashbackLabel(
    dealSummary: DealSummary, showCashbackLabel: Boolean, context: Context
): String? {
    // Null when the label is switched off or the deal is not a cashback deal.
    return if (showCashbackLabel && dealSummary.isCashback()) getCashbackLabelText(
        dealSummary.deal.cashback,
        dealSummary.deal.cashbackType,
        dealSummary.deal.currency,
        context
    )
    else null
}
