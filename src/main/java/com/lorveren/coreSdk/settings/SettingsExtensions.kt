/*
 * Base for the settings classes, giving typed read and write helpers over one private
 * SharedPreferences file plus a SharedPreferenceHelper for the secure calls. Both are created
 * during construction, so subclass property accessors can use them. Plain writes go through
 * edit().apply(), which updates the in-memory values at once and saves to disk asynchronously.
 * String helpers use the secure calls only when their flag asks for it; by default they use plain
 * preferences.
 */
package com.lorveren.coreSdk.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import com.lorveren.coreSdk.helpers.SharedPreferenceHelper

/**
 * Handles internal inheritance and dereferencing with the SP's instances
 */
abstract class SettingsExtensions(context: Context) {

    val preferenceHelper = SharedPreferenceHelper(context)
    val sharedPreferences = getPreferences(context)

    fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    /**
     * With the defaults a missing key yields an empty string, not null; the secure branch uses
     * defaultValue only when the helper returns null.
     */
    fun getItemOrEncrypted(
        key: String, defaultValue: String? = "", fromEncryptedCache: Boolean = false
    ): String? {
        return if (fromEncryptedCache) {
            preferenceHelper.readSecureValue(key) ?: defaultValue
        } else {
            getStringValue(key, defaultValue)
        }
    }

    /**
     * The nullable default is asserted non-null, so passing null throws NullPointerException.
     */
    fun getBooleanWithDefault(key: String, defaultValue: Boolean? = false): Boolean =
        getBoolean(key, defaultValue!!)

    fun getIntWithDefault(key: String, defaultValue: Int?): Int = getInt(key, defaultValue!!)

    fun getStringValue(key: String, defaultValue: String? = null): String? =
        sharedPreferences.getString(key, defaultValue)

    fun containsKey(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Putting a null string removes the key in SharedPreferences, so a later read returns the
     * caller's default.
     */
    fun putString(key: String, string: String?) {
        sharedPreferences.edit().putString(key, string).apply()
    }

    fun setInt(key: String, value: Int) {
        putInt(key, value)
    }

    fun setBoolean(key: String, value: Boolean) {
        putBoolean(key, value)
    }

    /**
     * With asEncrypted set, a null value is skipped and any secure value stays; the plain branch
     * removes the key instead.
     */
    fun setItem(key: String, value: String?, asEncrypted: Boolean = false) {
        if (asEncrypted) {
            value?.let { preferenceHelper.saveToPreferences(key, it) }
        } else {
            putString(key, value)
        }
    }

    companion object {
        @Keep
        const val FILE_NAME = "kindred"

        fun encryptKey(url: String): String {
            return SharedPreferenceHelper.encodeKey(url)
        }

        fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        }

        /**
         * Returns the raw SharedPreferences for this context, not a SharedPreferenceHelper.
         */
        fun Context.getPreferenceHelper(): SharedPreferences = getPreferences(this)
    }
}

/**
 * Plain read defaulting to null, unlike getItemOrEncrypted, which defaults to an empty string.
 */
fun SettingsExtensions.getItem(itemCode: String, defaultValue: String? = null): String? =
    getStringValue(itemCode, defaultValue)

fun SettingsExtensions.getStringSetting(key: String): String? = getStringValue(key)
