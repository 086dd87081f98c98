/*
 * Reads claims from a token made of three dot-separated segments by base64url-decoding the middle
 * segment as JSON. getPartnerId and isExpired are the public entry points. Each returns a fallback
 * instead of throwing when the token is blank or unreadable: null for the partner id, true for
 * expiry.
 */
package com.lorveren.browser_sdk.onboarding

import android.util.Base64
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

class TokenParser {

    fun getPartnerId(token: String): String? {
        if (token.isBlank()) return null

        return try {
            parsePayload(token).getString("https://kindred.co/partnerId")
        } catch (e: Exception) {
            null
        }
    }

    private fun getExpiry(token: String): Long? {
        return try {
            val payload = parsePayload(token)
            payload.getLong("exp")
        } catch (e: Exception) {
            null
        }
    }


    private fun getExpirationDate(token: String): Date? {
        return try {
            // exp is read as seconds since the epoch and scaled to milliseconds, e.g. exp 1700
            // becomes Date(1700000).
            getExpiry(token)?.let { expiryInSeconds ->
                Date(expiryInSeconds * 1000)
            }
        } catch (e: Exception) {
            null
        }
    }

    fun isExpired(token: String): Boolean {
        if (token.isBlank()) return true

        // A missing or unreadable exp claim counts as expired.
        return getExpirationDate(token)?.let { expirationDate ->
            val currentDate = Date()
            expirationDate.before(currentDate)
        } ?: true
    }

    @Throws(JSONException::class)
    private fun parsePayload(token: String): JSONObject {
        val parts = token.split(".")
        // Any count other than exactly three segments throws here; the public callers catch it and
        // return their fallback.
        if (parts.size != 3) throw IllegalArgumentException("Invalid token format")

        val payload = parts[1]
        // Restore the base64 padding before decoding
        val decodedBytes = Base64.decode(
            payload + when (payload.length % 4) {
                2 -> "=="
                3 -> "="
                0 -> ""
                else -> throw IllegalArgumentException("Invalid base64 string")
            },
            Base64.URL_SAFE
        )

        val decodedString = String(decodedBytes, Charsets.UTF_8)
        return JSONObject(decodedString)
    }


}
