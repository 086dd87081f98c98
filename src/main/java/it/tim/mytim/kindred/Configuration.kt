/*
 * Lazily reads three credential strings from native functions, Base64-decodes each on first
 * request and caches the text in a private field, and also exposes a fixed log level. Each getter
 * decodes at most once per process while its cached value is non-blank.
 */
package it.tim.mytim.kindred

import android.util.Base64
import com.lorveren.coreSdk.helpers.KLogLevel

object Configuration {
    private var clientId = ""
    private var clientSecret = ""
    private var sharedKey = ""

    private val logLevel: KLogLevel = KLogLevel.NONE

    private external fun getClientID(): String
    private external fun getClientSecret(): String
    private external fun getSharedKey(): String

    fun getClientId(): String {
        // A blank cache means "not yet decoded". If the native value decodes to blank text, the
        // decode is repeated on every call. The bytes are turned into text with the platform
        // default charset.
        if (clientId.isBlank()) {
            val decodedValue = Base64.decode(getClientID(), Base64.NO_WRAP)
            clientId = String(decodedValue)
        }
        return clientId
    }

    fun getClientSecret2(): String {
        if (clientSecret.isBlank()) {
            val decodedValue = Base64.decode(getClientSecret(), Base64.NO_WRAP)
            clientSecret = String(decodedValue)
        }
        return clientSecret
    }

    fun getSharedKey2(): String {
        if (sharedKey.isBlank()) {
            val decodedValue = Base64.decode(getSharedKey(), Base64.NO_WRAP)
            sharedKey = String(decodedValue)
        }
        return sharedKey
    }

    fun getLogLevel() = logLevel
}
