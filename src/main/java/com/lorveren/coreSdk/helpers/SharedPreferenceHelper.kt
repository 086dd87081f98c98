package com.lorveren.coreSdk.helpers

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.MessageDigest

/**
 * Secure store of the SDK settings: values are kept encrypted in their own preferences file, under
 * hashed keys. When the device keystore can't be opened, nothing is stored and reads give null.
 */
class SharedPreferenceHelper(context: Context) {

    private val appContext: Context = context.applicationContext ?: context

    private val securePreferences: SharedPreferences? by lazy {
        try {
            val masterKey = MasterKey.Builder(appContext)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                appContext,
                SECURE_FILE_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            KindredLog.error("SharedPreferenceHelper", "Secure storage unavailable", e)
            null
        }
    }

    fun readSecureValue(key: String): String? =
        securePreferences?.getString(encodeKey(key), null)

    fun saveToPreferences(key: String, value: String?) {
        securePreferences?.edit()?.putString(encodeKey(key), value)?.apply()
    }

    companion object {
        private const val SECURE_FILE_NAME = "kindred_secure"

        /**
         * Hex SHA-256 of the key, so the stored key names don't show what they hold.
         */
        fun encodeKey(key: String): String =
            MessageDigest.getInstance("SHA-256").digest(key.toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}
