/*
 * Checks and stores SDK state in the preferences from SettingsExtensions: whether this app's
 * accessibility service is enabled, and the user's country and currency. Writes use apply(), so
 * they are queued rather than finished before the method returns.
 */
package com.lorveren.browser_sdk.helpers

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.SharedPreferences
import android.view.accessibility.AccessibilityManager
import com.lorveren.coreSdk.settings.SettingsExtensions

object KindredFramework {
    // region Shared
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        val services = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
        services.forEachIndexed { _, info ->
            val accessibilityService = info.resolveInfo.serviceInfo
            // Matches on package only, so any enabled service declared by this app counts. The
            // return exits the whole function, not just the lambda.
            if (accessibilityService.packageName == context.packageName) {
                return true
            }
        }

        val preferences: SharedPreferences = SettingsExtensions.getPreferences(context)
        // Reached only when no service matches, so every negative check also clears the first-time
        // flag.
        preferences.edit().putBoolean("KKFirstTimeService", false).apply()
        return false
    }

    fun setUserCountry(newUserCountry: String, context: Context) {
        val preferences: SharedPreferences = SettingsExtensions.getPreferences(context)
        preferences.edit().putString("KKUserCountry", newUserCountry).apply()
    }

    fun setUserCurrency(newUserCurrency: String, context: Context) {
        val preferences: SharedPreferences = SettingsExtensions.getPreferences(context)
        preferences.edit().putString("KKUserCurrency", newUserCurrency).apply()
    }
    // endregion
}
