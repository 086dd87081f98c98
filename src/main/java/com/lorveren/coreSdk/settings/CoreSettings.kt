/*
 * Extends the auth settings with user values: country, currency, feature flags, app name, browser
 * package and a persistent generated user id. initUserCountry and initUserCurrency seed country
 * and currency from the configuration, a caller default, or device-derived defaults that try the
 * SIM country, then the network country, then the default locale. Most values are plain preference
 * reads with fixed fallbacks, while the user id follows the encryption flag from AuthCoreSettings
 * and is created on first use and cached in the inherited userId field. The popup asset comes from
 * a package-level property rather than preferences.
 */
package com.lorveren.coreSdk.settings

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.lorveren.coreSdk.configuration.CoreConfiguration
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.PopupAsset
import com.lorveren.coreSdk.helpers.classTag
import java.io.IOException
import java.util.Currency
import java.util.Locale
import java.util.UUID

/**
 * CoreSettings contains all the persistance logic, settings & stored values
 * Additional settings and keys can be added as additional extension functions for easier in-code management
 */

open class CoreSettings(context: Context, val coreConfiguration: CoreConfiguration) : AuthCoreSettings(context) {
    /**
     * isSdkMode defaults to true, so an unset flag yields the partners path.
     */
    val clicksEndpoint: String
        get() = if (isSdkMode) "/clicks/partners" else "/clicks/deal"

    /**
     * Precedence is configured country, then the stored value, then the argument, then
     * defaultCountry; a configured value overwrites storage on every call, while the fallbacks
     * only fill an empty slot.
     */
    fun initUserCountry(defaultCountryCode: String?) {
        coreConfiguration.user?.userCountry?.let { userCountry = it }
        if (userCountry.isNullOrEmpty()) {
            userCountry = if (defaultCountryCode.isNullOrEmpty()) defaultCountry else defaultCountryCode
        }
    }

    /**
     * Same precedence as initUserCountry, ending in defaultCurrency.
     */
    fun initUserCurrency(defaultCurrencyCode: String?) {
        coreConfiguration.user?.userCurrency?.let { userCurrency = it }
        if (userCurrency.isNullOrEmpty()) {
            userCurrency = if (defaultCurrencyCode.isNullOrEmpty()) defaultCurrency else defaultCurrencyCode
        }
    }

    var appName: String?
        get() = getItemOrEncrypted(APP_NAME_KEY)
        set(appName) = setItem(APP_NAME_KEY, appName)

    /**
     * The primary key wins whenever it is present, even when false; the fallback key is read only
     * when the primary key was never written, and both default to false.
     */
    val isAutomaticDealActivation: Boolean
        get() = if (containsKey(AUTOMATIC_DEAL_ACTIVATION_KEY)) {
            getBooleanWithDefault(AUTOMATIC_DEAL_ACTIVATION_KEY)
        } else {
            getBooleanWithDefault(AUTOMATIC_DEAL_ACTIVATION_FALLBACK)
        }

    /**
     * Returns -1 when no limit was ever stored.
     */
    val autoCouponDisableLimit: Int
        get() = getIntWithDefault(AUTO_COUPON_DISABLE_LIMIT, -1)

    val currentBrowserPackage: String
        get() = getStringValue(CURRENT_BROWSER_PACKAGE, "") ?: ""

    /**
     * Returns an empty string when the system gives no ANDROID_ID.
     */
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * API 24 and later expose a locale list and the first entry is used; older versions use the
     * single configuration locale.
     */
    val language: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appContext.resources.configuration.locales[0].language
        } else {
            appContext.resources.configuration.locale.language
        }

    /**
     * Reads the package-level popupAsset from CoreSettingsKt, fully qualified because this
     * property has the same name.
     */
    val popupAsset: PopupAsset?
        get() = com.lorveren.coreSdk.settings.popupAsset

    //Default locale fields

    val defaultCountry: String
        get() {
            // Falls back to the default locale's country when telephony gives none; that country
            // may itself be empty.
            var country = getDeviceCountry(appContext)
            if (country.isNullOrEmpty()) {
                country = Locale.getDefault().country
            }
            return country
        }

    val defaultCurrency: String
        get() {
            // Holds the device country code. GBP is kept whenever a Currency lookup throws, for
            // example for a locale without a supported country.
            val languageCode = getDeviceCountry(appContext)
            var currency = "GBP"
            if (languageCode.isNullOrEmpty()) {
                try {
                    currency = Currency.getInstance(Locale.getDefault()).currencyCode
                } catch (e: Exception) {
                    KindredLog.error(classTag<CoreSettings>(), "Error, $e")
                }
            } else {
                try {
                    // A locale with empty language and a country code, e.g. "DE", maps to that
                    // country's currency, "EUR".
                    currency = Currency.getInstance(Locale("", languageCode)).currencyCode
                } catch (e: Exception) {
                    KindredLog.error(classTag<CoreSettings>(), "Error, $e")
                }
            }
            return currency
        }

    fun getTelephonyManager(context: Context): TelephonyManager {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    val isTermsAndConditionsClickable: Boolean
        get() = getBooleanWithDefault(TERMS_AND_CONDITIONS_CLICKABLE_KEY, true)

    var userCountry: String?
        get() = getItemOrEncrypted(USER_COUNTRY_KEY)
        set(userCountry) = setItem(USER_COUNTRY_KEY, userCountry)

    fun getDeviceCountry(context: Context): String? {
        try {
            val tm = getTelephonyManager(context)

            // Try to first use the SIM_COUNTRY_ISO code if we have a SIM
            val simCountryIso = tm.simCountryIso
            // Only two-letter codes are accepted, uppercased, e.g. "gb" becomes "GB".
            if (simCountryIso != null && simCountryIso.length == 2) {
                return simCountryIso.uppercase(Locale.US)
            }

            // Otherwise fall back to the NETWORK_COUNTRY, except on CDMA phones
            if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                // The network country is tried only when the phone type is not CDMA.
                val networkCountryIso = tm.networkCountryIso
                if (networkCountryIso != null && networkCountryIso.length == 2) {
                    return networkCountryIso.uppercase(Locale.US)
                }
            }
        } catch (e: IOException) {
            KindredLog.debug(classTag<CoreSettings>(), "Error, $e")
        }

        // Null means neither source gave a two-letter code, and defaultCountry then falls back to
        // the locale.
        return null
    }

    var userCurrency: String?
        get() = getItemOrEncrypted(USER_CURRENCY_KEY)
        set(currency) = setItem(USER_CURRENCY_KEY, currency)

    /**
     * Lookup order is the in-memory userId if not blank, then the store chosen by the encryption
     * flag, which also refills the cache; if still empty, a random UUID is generated and persisted
     * through storeUserId so later calls return the same id.
     */
    val orCreateUserId: String
        get() {
            var id: String? = if (!userId.isNullOrBlank()) {
                userId
            } else {
                userId = if (isEncryptionEnabled) {
                    preferenceHelper.readSecureValue(USER_ID)
                } else {
                    getStringValue(USER_ID, null)
                }
                userId
            }
            if (id.isNullOrEmpty()) {
                id = UUID.randomUUID().toString()
                storeUserId(id)
            }
            return id
        }

    /**
     * True if either the comeback flag or the first-time-service flag is set.
     */
    val isComebackActivityLaunched: Boolean
        get() = getBoolean(HAS_LAUNCHED_COMEBACK_ACTIVITY_KEY, false) || getBoolean(FIRST_TIME_SERVICE, false)

    val isAnalyticsEnabled: Boolean
        get() = getBooleanWithDefault(ANALYTICS_ENABLED, true)

    /**
     * Defaults to true when unset.
     */
    val isSdkMode: Boolean
        get() = getBoolean(SDK_MODE_ENABLED, true)

    fun setCurrentBrowserPackage(packageName: String?) {
        setItem(CURRENT_BROWSER_PACKAGE, packageName)
    }

    fun setLaunchedComebackActivity(hasHaunched: Boolean) {
        setBoolean(HAS_LAUNCHED_COMEBACK_ACTIVITY_KEY, hasHaunched)
    }

    fun setIconId(iconId: Int) {
        setInt(APP_ICON_ID, iconId)
    }

    var isShowPinModal: Boolean
        get() = getBoolean(SHOW_PIN_MODAL_KEY, false)
        set(showPin) = setBoolean(SHOW_PIN_MODAL_KEY, showPin)

    /**
     * A null id is ignored and leaves cache and storage unchanged; otherwise the cache is set
     * first, then written to the store chosen by the encryption flag, the same store
     * orCreateUserId reads.
     */
    fun storeUserId(userId: String?) {
        if (userId != null) {
            this.userId = userId

            if (isEncryptionEnabled) {
                preferenceHelper.saveToPreferences(USER_ID, userId)
            } else {
                putString(USER_ID, userId)
            }
        }
    }

    companion object {
        // APP
        private const val APP_NAME_KEY = "KKAppName"
        private const val APP_ICON_ID = "KKIconId"

        //UI
        private const val HAS_LAUNCHED_COMEBACK_ACTIVITY_KEY = "kkHasLaunchedComebackActivity"
        private const val TERMS_AND_CONDITIONS_CLICKABLE_KEY = "kkTermsAndConditionsClickable"

        //User
        private const val FIRST_TIME_SERVICE = "KKFirstTimeService"
        private const val USER_CURRENCY_KEY = "KKUserCurrency"
        private const val USER_COUNTRY_KEY = "KKUserCountry"

        private const val AUTOMATIC_DEAL_ACTIVATION_KEY = "AUTOMATIC_DEAL_ACTIVATION_KEY"
        private const val AUTOMATIC_DEAL_ACTIVATION_FALLBACK = "KKAutoActivationFallback"
        private const val CURRENT_BROWSER_PACKAGE = "kkCurrentBrowserPackage"
        private const val AUTO_COUPON_DISABLE_LIMIT = "kkAutoCouponDisableLimit"

        //SDK
        private const val ANALYTICS_ENABLED = "KKAnalyticsEnabled"
        private const val SDK_MODE_ENABLED = "KKSDKMode"
        private const val SHOW_PIN_MODAL_KEY: String = "KKShowPinModal"
    }
}
