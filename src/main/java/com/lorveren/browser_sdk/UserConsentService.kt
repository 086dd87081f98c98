/*
 * Decides when to show a consent prompt and keeps the user's consent choices. It combines local
 * counters in a private preferences file with vendor and user-option data from the server, each
 * cached for one day. Suspend fetchers wrap the request manager's callbacks in coroutines, and
 * blocking wrappers expose them to synchronous callers such as shouldShowConsent and
 * hasPurposeConsent. After a prompt is shown, markShown should be called so the next decision sees
 * the new time and counts. The shared cmpChanged flag is raised when fetched vendor data carries a
 * newer version than the stored one, and a successful updateUserConsent clears it.
 */
package com.lorveren.browser_sdk

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.lorveren.browser_sdk.helpers.KindredSettings
import com.lorveren.browser_sdk.models.ConsentData
import com.lorveren.browser_sdk.models.UserOptions
import com.lorveren.browser_sdk.rules.ConsentConfigRule
import com.lorveren.browser_sdk.services.SimpleCache
import com.lorveren.coreSdk.api.AuthService
import com.lorveren.coreSdk.api.RequestManager
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.CoreSettings
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class UserConsentService(val context: Context, val coreSettings: CoreSettings) {
    val requestManager by lazy { RequestManager(coreSettings.coreConfiguration.apiConfiguration, coreSettings) }
    private val consentConfigRule by lazy { ConsentConfigRule(context, coreSettings) }
    private val analytics by lazy { Analytics(context, requestManager, coreSettings) }
    private val authService by lazy { AuthService(coreSettings) }
    val kindredSettings by lazy { KindredSettings(context, coreSettings.coreConfiguration) }
    /**
     * User options stay cached for 86400 seconds, which is one day. clearConsent removes this
     * entry so that the next read goes back to the server.
     */
    private val userConsentCache: SimpleCache<UserOptions> by lazy { SimpleCache(context, "user_consent_data", ttlSeconds = 86400) }
    private val userConsentKey = "userConsentOptions"
    /**
     * This one file holds lastShown, showCount, weeklyShowCountKey, userOptIn, userDismissed and
     * currentCmpVersion. It is opened eagerly in the constructor, unlike the lazy members above.
     */
    private val consentPrefs: SharedPreferences =
        context.getSharedPreferences("ConsentPrefs", Context.MODE_PRIVATE)
    /**
     * Set by loadRawVendors and shouldShowConsent, and cleared only by a successful consent
     * update. While it is true, and the feature and vendor checks pass, shouldShowConsent returns
     * true even for a user who has opted in.
     */
    var cmpChanged = false
    private fun getLastShown(): Date {
        // A missing value gives the epoch, so a prompt that has never been shown counts as older
        // than every time window below.
        val timestamp = consentPrefs.getLong("lastShown", 0) // 0 if not found
        return Date(timestamp)
    }

    private fun saveLastShown(date: Date) {
        consentPrefs.edit {
            putLong("lastShown", date.time)
        }
    }

    /**
     * Drops the cached consent options, so the next read asks the server again.
     */
    fun clearConsent() {
        userConsentCache.clearEntry(userConsentKey)
    }

    fun markUserDismissed() {
        // Dismissal is recorded only once the prompt has been shown at least twice.
        if (getShowCount() > 1) {
            consentPrefs.edit {
                putBoolean("userDismissed", true)
            }
        }
    }

    fun saveUserOptIn() {
        consentPrefs.edit {
            putBoolean("userOptIn", true)
        }
    }

    fun saveCmpVersion(cmpVersion: Int?) {
        if (cmpVersion != null) {
            consentPrefs.edit {
                putInt("currentCmpVersion", cmpVersion)
            }
        }
    }

    fun getCmpVersion(): Int {
        return  consentPrefs.getInt("currentCmpVersion", 0)
    }

    fun getShowCount(): Int {
        return consentPrefs.getInt("showCount", 0)
    }

    /**
     * The weekly count grows only from the second show on. For example, 0 to 1 leaves it alone,
     * while 1 to 2 raises it from 0 to 1.
     */
    private fun incrementShowCount() {
        val current = getShowCount()
        consentPrefs.edit { putInt("showCount", current + 1) }
        if (getShowCount() > 1) {
            // increment weekly show count
            consentPrefs.edit { putInt("weeklyShowCountKey", getWeeklyShowCount() + 1) }
        }
    }

    // Weekly Show count logic
    private fun getWeeklyShowCount(): Int  {
        val key = "weeklyShowCountKey"
        return consentPrefs.getInt(key, 0)
    }

    private fun isWeeklyCountBelowLimit(): Boolean {
        // The limit is inclusive. Ten weekly shows still pass, and an eleventh blocks the weekly
        // rule.
        return this.getWeeklyShowCount() <= 10
    }

    private val currentDate: Date
        get() = Date()

    /**
     * Months are approximated as blocks of 30 whole days. For example, 179 days gives 5, which is
     * less than 6, while 180 days gives 6.
     */
    fun isOlderThanMonths(months: Int, date: Date): Boolean {
        val calendarDate = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance().apply { time = currentDate }
        val diffMillis = today.timeInMillis - calendarDate.timeInMillis
        val diffDays = TimeUnit.MILLISECONDS.toDays(diffMillis)
        return (diffDays / 30) >= months
    }

    val isUserOptedIn: Boolean get() = consentPrefs.getBoolean("userOptIn", false)

    fun hasPurposeConsent(optionId: Long): Boolean {
        // This may block on a network fetch when the cache is empty. It returns false when the
        // feature is off, because the options are then null.
        val userOptions = getUserConsentOptions() ?: return false
        // Legitimate interests count as consent here: an ID found in either list makes the result
        // true.
        val purposes = (userOptions.purposeConsents ?: emptyList()).union(userOptions.legitimateInterests ?: emptyList())
        return purposes.contains(optionId)
    }

    fun isFeatureEnabled(): Boolean  = consentConfigRule.isConsentEnabled()
    suspend fun awaitFeatureEnabled(isEnabledAction: ((Boolean) -> Unit)) = consentConfigRule.fetchConsent(isEnabledAction)

    fun isMoreThan30DaysSince(date: Date): Boolean {
        val currentTime = currentDate.time
        val givenTime = date.time
        val diff = currentTime - givenTime
        // The comparison is in exact milliseconds, so a gap of exactly 30 days already counts.
        val days = TimeUnit.DAYS.toMillis(30)
        return diff >= days
    }

    fun isMoreThan7DaysSince(date: Date): Boolean {
        val currentTime = currentDate.time
        val givenTime = date.time
        val diff = currentTime - givenTime
        val days = TimeUnit.DAYS.toMillis(7)
        return diff >= days
    }

    fun shouldShowConsent(): Boolean {
        val lastShown = getLastShown()
        val showCount = getShowCount()
        val shouldShowWeekly = isWeeklyCountBelowLimit()
        val isFeatureEnabled = isFeatureEnabled()
        // Because purposes is a nullable Boolean, it is compared with true. Missing vendor data or
        // a missing purposes list therefore counts as invalid.
        val vendorsValid = getConsentVendors()?.purposes?.isNotEmpty() === true
        val sixMonthCheck = isOlderThanMonths(6, lastShown)
        val hasConsented = isUserOptedIn

        val cmpVersion = getCmpVersion()
        // The flag is sticky: it is ORed with its old value, and a stored version of 2 against a
        // fetched 3 raises it.
        cmpChanged = cmpChanged || cmpVersion < (getConsentVendors()?.cmpVersion ?: 0)

        KindredLog.info("", "Show consent consented ->  $hasConsented, 6months: $sixMonthCheck, vendorsValid: ${vendorsValid},  feature: ${isFeatureEnabled}, showCount:  $showCount, cmpChanged:  $cmpChanged, showWeek:  $shouldShowWeekly -> ${isMoreThan7DaysSince(lastShown) && shouldShowWeekly}")

        if (!isFeatureEnabled || !vendorsValid) return false
        // && binds tighter than ||, so cmpChanged alone yields true. For example, with showCount
        // 3, last shown 8 days ago, 4 weekly shows and no opt-in, the result is true. The same
        // user who has opted in gets false unless cmpChanged is set.
        if (((isMoreThan7DaysSince(lastShown) && shouldShowWeekly) || isMoreThan30DaysSince(lastShown) || showCount < 2) && !hasConsented || cmpChanged) return true
        return false
    }

    // Cache retrieval with expiry logic from the cache service.
    private suspend fun fetchUserOptions(): UserOptions? {
        // When the feature is disabled, this returns before touching the cache or the network.
        if (!isFeatureEnabled()) return null
        // On a cache hit, loadRawUserOptions resumes at once with that value, so no request is
        // made.
        val userOptions: UserOptions? = this.userConsentCache.getItem(userConsentKey) ?: null
        return withContext(Dispatchers.IO) {
            loadRawUserOptions(userOptions)
        }
    }

    private suspend fun fetchVendors(): ConsentData? {
        if (!isFeatureEnabled()) return null
        val keyName = "consentDataStore"
        // A new cache object is built on every call, with a TTL of one day.
        val consentCache = SimpleCache<ConsentData>(context, "consent_data", ttlSeconds = 1 * 86400)
        val consentData: ConsentData? = consentCache.getItem(keyName)

        // The network is used only on a cache miss. A failed request returns null and caches
        // nothing, so the next call tries again.
        if (consentData == null) {
            return withContext(Dispatchers.IO) {
                loadRawVendors(consentCache, keyName)
            }
        }
        return consentData
    }

    suspend fun fetchData() {
        // Vendors load first, so their callback can update cmpChanged and the stored version
        // before the user options are read.
        fetchVendors()
        fetchUserOptions()
    }

    fun getUserConsentOptions(): UserOptions? {
        // runBlocking blocks the calling thread until the cache read or the request completes.
        return runBlocking { fetchUserOptions() }
    }

    fun getConsentVendors(): ConsentData? {
        return runBlocking { fetchVendors() }
    }

    fun markShown() {
        // The timestamp is saved before the counters, so a decision made afterwards sees both
        // changes.
        saveLastShown(this.currentDate)
        incrementShowCount()
    }

    // Analytics
    private fun sendIdentityAnalytics()  {
        // The traits are built inside the authentication callback. DeviceId is included only when
        // purpose ID 1 is in the user's consents.
        authService.sdkUserAuthentication {
            var traitsData: MutableMap<String, Any> = mutableMapOf()
            val sharingExtensionVersion = "4.1.2"
            traitsData["ExtensionVersion"] = sharingExtensionVersion
            val consentOptions = this.getUserConsentOptions()
            val purposeConsents = consentOptions?.purposeConsents ?: listOf<Long>()
            val traits: MutableMap<String, Any> = mutableMapOf()
            if (purposeConsents.contains(1L)) {
                traits["DeviceId"] = coreSettings.getAndroidId(context)
            }
            traitsData["traits"] = traits
            analytics.trackEvent(Analytics.AnalyticsExtensionType.TRACK_IDENTITY, traitsData)
        }
    }

    /**
     * The request manager must call exactly one handler, and only once. A second resume of the
     * same continuation throws.
     */
    private suspend fun loadRawUserOptions(userOptions: UserOptions?): UserOptions =
        suspendCoroutine { continuation ->
            val defaultValue = UserOptions()
            if (userOptions != null) {
                KindredLog.debug(classTag, "User Options $userOptions")
                continuation.resume(userOptions)
            } else {
                // Opt-in is saved only when purposeConsents is non-empty. The response is cached
                // even when it is null, while the caller receives an empty UserOptions instead of
                // null.
                val responseHandler: (UserOptions?) -> Unit = { userOptions ->
                    KindredLog.debug(classTag, "User Options $userOptions")
                    userOptions?.takeIf { !it.purposeConsents.isNullOrEmpty() }?.let { saveUserOptIn() }
                    this.userConsentCache.put(userConsentKey, userOptions)
                    continuation.resume(userOptions ?: defaultValue)
                }

                // A failure resumes with an empty UserOptions that is not cached, so a later call
                // fetches again.
                val errorHandler: (Int?, String?) -> Unit = { status, message ->
                    KindredLog.error(classTag, "Error Fetching user consent: Status $status -> message: $message")
                    continuation.resume(defaultValue)
                }
                requestManager.get<UserOptions>(kindredSettings.consentPath, true, responseHandler, errorHandler, UserOptions::class.java)
            }
        }


    /**
     * The version is compared before it is saved. For example, stored 3 and received 4 sets
     * cmpChanged and then stores 4. A null cmpVersion counts as 0 and leaves the stored version
     * unchanged.
     */
    private suspend fun loadRawVendors(cache: SimpleCache<ConsentData>, key: String): ConsentData? =
        suspendCoroutine { continuation ->
            val responseHandler: (ConsentData?) -> Unit = { data ->
                KindredLog.debug(classTag, "Consent Response $data")
                cache.put(key, data)
                cmpChanged = (data?.cmpVersion ?: 0) > getCmpVersion()
                saveCmpVersion(data?.cmpVersion)
                continuation.resume(data)
            }
            // The error path resumes with null and writes nothing to the cache.
            val errorHandler: (Int?, String?) -> Unit = { status, message ->
                KindredLog.error(classTag, "Error fetching Consent data status: $status message: $message")
                continuation.resume(null)
            }
            requestManager.get<ConsentData>(kindredSettings.vendorsPath, true, responseHandler, errorHandler, ConsentData::class.java)
        }

    // Updates

    fun updateUserConsent(options: UserOptions) {
        KindredLog.info(classTag,"Updating user consent $options")
        val body = mutableMapOf<String, Any>()
        // An unknown country is sent as US and the language is uppercased. Null option lists are
        // sent as empty lists so that every key is present.
        body["countryCode"] =  this.coreSettings.userCountry ?: "US"
        body["language"] =  this.coreSettings.language.uppercase()
        body["purposeConsents"] = options.purposeConsents ?: listOf<Long>()
        body["purposeLegitimateInterests"] = options.legitimateInterests ?: listOf<Long>()
        body["vendorLegitimateInterests"] = options.vendorLegitimateInterests ?: listOf<Long>()
        body["specialFeatureOptIns"] = options.specialFeatureOptIns ?: listOf<Long>()
        body["vendorConsents"] = options.vendors ?: listOf<Long>()

        KindredLog.info(classTag, "Sending $body")
        // On success, the new choices are copied onto the current options, which may come from the
        // cache or a fetch, and then cached. A failure is only logged, leaving the cache, the
        // opt-in flag and cmpChanged as they were.
        requestManager.post<Any>(kindredSettings.consentPath, body, true,
            { data ->
                val opts = this.getUserConsentOptions()?.copy(
                    purposeConsents = options.purposeConsents,
                    legitimateInterests = options.legitimateInterests,
                    vendors = options.vendors,
                    vendorLegitimateInterests = options.vendorLegitimateInterests,
                    specialFeatureOptIns = options.specialFeatureOptIns
                )
                this.userConsentCache.put(userConsentKey, opts)
                saveUserOptIn()
                // Clearing the flag ends the forced display that a newer vendor version triggered
                // in shouldShowConsent.
                cmpChanged = false
                sendIdentityAnalytics()
                KindredLog.debug(classTag, "User Consent options updated $opts")
            },
            { status, message ->
                KindredLog.error(classTag, "Error updating consent $status, $message")
            },
            Any::class.java
        )
    }

    companion object
}
