/*
 * Keeps the SDK's access and refresh tokens, a device-id capture flag and the app version in
 * preferences. Token reads and writes go either through the preference helper's secure calls or
 * through plain string preferences, depending on a stored encryption flag. Token getters cache the
 * first non-null stored value in the backing field, and setters update that cache before
 * persisting. userId is only held in memory here, and CoreSettings loads and stores it.
 */
package com.lorveren.coreSdk.settings

import android.content.Context

/**
 * AuthCoreSettings handles storage of variables related to SDK Authentication
 */
open class AuthCoreSettings constructor(val appContext: Context) : SettingsExtensions(appContext) {

    var accessToken: String? = null
        get() {
            // Storage is only read while the cache is null, so a found token is then served from
            // memory, while a token missing everywhere is looked up again on every access.
            if (field == null) {
                field = if (isEncryptionEnabled) {
                    preferenceHelper.readSecureValue(ACCESS_TOKEN_KEY)
                } else {
                    getStringValue(ACCESS_TOKEN_KEY)
                }
            }
            return field
        }
        set(value) {
            field = value
            // The encryption flag is read at each write, so a token saved before the flag changed
            // sits in the other store and is not seen by the getter.
            if (isEncryptionEnabled) {
                // A null token is written as null, so the secure store reads it back as null.
                preferenceHelper.saveToPreferences(ACCESS_TOKEN_KEY, value)
            } else {
                putString(ACCESS_TOKEN_KEY, value)
            }
        }

    var refreshToken: String? = null
        get() {
            if (field == null) {
                field = if (isEncryptionEnabled) {
                    preferenceHelper.readSecureValue(REFRESH_TOKEN_KEY)
                } else {
                    getStringValue(REFRESH_TOKEN_KEY)
                }
            }
            return field
        }
        set(value) {
            field = value
            if (isEncryptionEnabled) {
                preferenceHelper.saveToPreferences(REFRESH_TOKEN_KEY, value)
            } else {
                putString(REFRESH_TOKEN_KEY, value)
            }
        }

    /**
     * Defaults to true when the key has never been written.
     */
    var captureDeviceId: Boolean
        get() = getBooleanWithDefault(CAPTURE_DEVICE_ID_KEY, true)
        set(captureId) = setBoolean(CAPTURE_DEVICE_ID_KEY, captureId)

    /**
     * Kept in memory only; nothing in this class persists it.
     */
    var userId: String? = null

    fun setAppVersion(appVersion: String) {
        putString(APP_VERSION_KEY, appVersion)
    }

    /**
     * Defaults to false, so tokens use plain string preferences until true is stored under this
     * key.
     */
    val isEncryptionEnabled: Boolean
        get() = getBoolean(IS_ENCRYPTED_KEY, false)

    /**
     * Both tokens must be non-empty; reading them here may hit storage and fill the caches.
     */
    fun hasCredentials(): Boolean =
        !accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()

    companion object {
        //Auth
        internal const val USER_ID = "KKUserId"
        internal const val ACCESS_TOKEN_KEY = "KKAccessToken"
        internal const val REFRESH_TOKEN_KEY = "KKRefreshToken"
        internal const val APP_VERSION_KEY = "KKAppVersion"

        private const val CAPTURE_DEVICE_ID_KEY = "KKCaptureDeviceId"
        private const val IS_ENCRYPTED_KEY = "KKIsEncryptionEnabled"
    }
}
