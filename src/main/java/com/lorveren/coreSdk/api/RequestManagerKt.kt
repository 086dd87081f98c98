/*
 * Adds analytics headers to a request builder: the platform header always, and the partner,
 * country and app version headers only when those preferences are stored.
 */
@file:JvmName("RequestManagerKt")

package com.lorveren.coreSdk.api

import android.content.Context
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.settings.SettingsExtensions
import okhttp3.Request
import java.io.IOException

/**
 * Helper method to add analytics headers
 *
 * @param [context] The app's context
 */
fun Request.Builder.addAnalyticsHeaders(context: Context) {
    try {
        val preferences = with(SettingsExtensions) { context.getPreferenceHelper() }
        // A preference that is not stored gives null, so its header is skipped rather than sent
        // empty.
        preferences.getString("KKPartnerId", null)?.let {
            header("kk_pid", it)
        }
        header("kk_p", "Android")
        preferences.getString("KKUserCountry", null)?.let {
            header("kk_cc", it)
        }
        preferences.getString("KKAppVersion", null)?.let {
            header("kk_version", it)
        }
    } catch (e: IOException) {
        // Headers added before the failure stay on the builder.
        KindredLog.error("RequestBuilder", "Error occurred while adding analytics header", e)
    }
}
