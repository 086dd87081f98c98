/*
 * Sends analytics events to partner tracking endpoints. Every public entry point funnels into
 * sendAnalytics, which asks AnalyticsRule for an enabled flag and, only when it is true, posts a
 * payload from buildParameters to the path held by the event's enum constant. trackAction and
 * trackPage nest caller data under "Properties" and attach a trigger label.
 * sendLatestActivityIfNeeded limits one event type by keeping a next-allowed date in CoreSettings.
 */
package com.lorveren.browser_sdk

import android.content.Context
import android.os.Build
import com.lorveren.browser_sdk.rules.AnalyticsRule
import com.lorveren.coreSdk.api.RequestManager
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.formatDate
import com.lorveren.coreSdk.parseDate
import com.lorveren.coreSdk.settings.CoreSettings
import com.lorveren.coreSdk.settings.SettingsExtensions
import com.lorveren.coreSdk.settings.getItem
import java.text.ParseException
import java.util.Calendar

class Analytics(
    private val context: Context,
    private val requestManager: RequestManager,
    private val coreSettings: CoreSettings
) : SettingsExtensions(context) {

    /**
     * Built on first access, which happens only inside sendAnalytics.
     */
    private val analyticsRule: AnalyticsRule by lazy { AnalyticsRule(context, coreSettings) }

    fun trackEvent(
        analyticsExtensionType: AnalyticsExtensionType,
        parameters: Map<String, Any>? = null,
        onComplete: () -> Unit = {}
    ) {
        // No trigger is passed, so the payload carries no platform_trigger key.
        sendAnalytics(analyticsExtensionType, parameters, null, onComplete)
    }

    // Sends the latest-activity event at most once per day; the next allowed date is stored in settings.
    @Throws(ParseException::class)
    fun sendLatestActivityIfNeeded() {
        val now = Calendar.getInstance()
        val currentDate = now.time

        val lastActiveCheckString = coreSettings.getItem("KKLastActiveCheck", "")
        // A missing or empty stored value counts as never checked, so the first call always sends.
        if (lastActiveCheckString.isNullOrEmpty() || currentDate > lastActiveCheckString.parseDate()) {
            // The next allowed moment is one day after now. A check at 10:00 on day 5 stores 10:00
            // on day 6, and the event is skipped until the clock passes that moment.
            now.add(Calendar.DAY_OF_YEAR, 1)
            val formatDate = now.time.formatDate()
            // The date is saved before the event goes out, so a failed or disabled send still
            // waits a full day.
            coreSettings.setItem("KKLastActiveCheck", formatDate)

            trackEvent(AnalyticsExtensionType.LATEST_ACTIVITY)
        }
    }

    fun trackAction(
        actionName: String,
        data: Map<String, Any> = mapOf(),
        onComplete: () -> Unit = {}
    ) {
        val params = mutableMapOf<String, Any>()
        params["Properties"] = data
        params["ActionName"] = actionName

        sendAnalytics(AnalyticsExtensionType.USER_ACTION, params, "PARTNER_ACTION", onComplete)
    }

    fun trackPage(pageName: String, data: Map<String, Any?>, onComplete: () -> Unit = {}) {
        val params = mutableMapOf<String, Any>()
        // Values in data may be null; the whole map is stored as a single nested value.
        params["Properties"] = data
        params["PageName"] = pageName

        sendAnalytics(AnalyticsExtensionType.PAGE, params, "PARTNER_PAGE", onComplete)
    }

    private fun sendAnalytics(
        type: AnalyticsExtensionType,
        data: Map<String, Any>?,
        trigger: String?,
        onComplete: () -> Unit
    ) {
        // When the rule reports disabled, nothing is posted and onComplete is never called.
        analyticsRule.getConfig { enabled ->
            if (enabled) {
                // Both outcomes log and then call onComplete, so the callback runs once per posted
                // request, whether it succeeds or fails.
                requestManager.post(type.getExtensionUrl(),
                    buildParameters(type, data, trigger),
                    auth = true,
                    onSuccess = {
                        KindredLog.info(classTag() + ":analytics", "sent analytics event: $type $it")
                        onComplete()
                    },
                    onError = { _, message ->
                        KindredLog.error(classTag() + ":analytics", "Error: $message")
                        onComplete()
                    },
                    ofClass = Unit.javaClass
                )
            }
        }
    }

    private fun buildParameters(
        analyticsExtensionType: AnalyticsExtensionType,
        params: Map<String, Any>?,
        trigger: String?
    ): Map<String, Any> {
        val additionalParams = mutableMapOf<String, Any>(
            "userAgent" to "Android|${Build.MANUFACTURER}|${Build.MODEL}",
            "browser" to "android_chrome",
            "extensionVersion" to "4.1.2",
            "platform" to "Android"
        )

        if (analyticsExtensionType == AnalyticsExtensionType.AUTO_ACTIVATION) {
            additionalParams["isFeatureActivated"] = true
        }

        // Caller entries are copied over the fixed defaults, so a caller key such as "platform"
        // replaces the default value.
        params?.let { additionalParams.putAll(it) }

        // The trigger is written last, so it wins over any caller-supplied platform_trigger. A
        // null or empty trigger leaves the key out.
        if(trigger != null && trigger.isNotEmpty()){
            additionalParams["platform_trigger"] = trigger
        }

        return additionalParams
    }


    /**
     * Each constant pairs an event with the relative endpoint path that sendAnalytics posts to.
     */
    enum class AnalyticsExtensionType(private val extensionUrl: String) {
        ACTIVATED("/partners/analytics/track/extensionActivated"),
        LATEST_ACTIVITY("/partners/analytics/track/extensionLatestActivity"),
        AUTO_ACTIVATION("/partners/analytics/track/extensionAutoDealActivationToggle"),
        USER_ACTION("/partners/analytics/track/action"),
        PAGE("/partners/analytics/track/page"),
        COUPONS_EVENT("/partners/analytics/track/couponevents"),
        TRACK_IDENTITY("/partners/analytics/Track/identity");

        fun getExtensionUrl(): String {
            return extensionUrl
        }
    }
}
