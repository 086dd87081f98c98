package com.lorveren.browser_sdk

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import com.lorveren.browser_sdk.configuration.ConfigObject
import com.lorveren.browser_sdk.configuration.KindredAccessibilityServiceConfiguration
import com.lorveren.browser_sdk.helpers.KindredFramework
import com.lorveren.coreSdk.helpers.KLogLevel
import com.lorveren.coreSdk.settings.CoreSettings

/**
 * Base of the app's accessibility service for the coupon SDK. The app gives the configuration and,
 * before onCreate, the user's country and currency, the log tag and level, its icon and the intent
 * that opens it.
 */
abstract class KindredAbstractAccessibilityService : AccessibilityService() {

    /**
     * Set in onCreate from getConfiguration().
     */
    protected lateinit var coreSettings: CoreSettings
        private set

    /**
     * The intent that brings the user back to the app.
     */
    var appIntent: Intent? = null
        private set

    private var iconId: Int? = null

    abstract fun getConfiguration(): KindredAccessibilityServiceConfiguration

    fun setUserCountry(country: String) {
        KindredFramework.setUserCountry(country, this)
    }

    fun setUserCurrency(currency: String) {
        KindredFramework.setUserCurrency(currency, this)
    }

    fun setLogTag(tag: String) {
        com.lorveren.coreSdk.helpers.setTag(tag)
    }

    fun setLogLevel(level: KLogLevel) {
        com.lorveren.coreSdk.helpers.setLogLevel(level)
    }

    /** A set-up step the app's service calls by its shrunk name; the page-scanning engine it readies is not in the tree. */
    fun U() {
    }

    fun setAppIcon(iconResId: Int) {
        iconId = iconResId
    }

    fun setAppIntent(intent: Intent) {
        appIntent = intent
    }

    override fun onCreate() {
        super.onCreate()
        val configuration = getConfiguration()
        ConfigObject.setConfigSynchronized(configuration.api.toApiConfiguration())
        coreSettings = CoreSettings(applicationContext, configuration.toCoreConfiguration())
        iconId?.let { coreSettings.setIconId(it) }
    }

    /**
     * The page scanning that finds deals while browsing is not part of this tree: events are not
     * acted on.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }
}
