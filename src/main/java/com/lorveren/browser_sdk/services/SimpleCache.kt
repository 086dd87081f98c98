/*
 * Stores JSON values under a named cache through SettingsExtensions, wrapping each in a
 * CacheObject that records when it was added, and drops entries older than ttlSeconds when they
 * are read. When encryption is enabled in settings and also requested by the constructor, keys are
 * encrypted and the timestamp moves to a separate encrypted item, memoized in timestamps, while
 * the CacheObject holds -1. put writes, getValue reads and checks expiry, and remove and
 * clearEntry delete.
 */
package com.lorveren.browser_sdk.services

import android.content.Context
import com.google.gson.Gson
import com.lorveren.browser_sdk.services.migrationService.MigrationService.DealSummaryMigration
import com.lorveren.coreSdk.helpers.KindredLog
import com.lorveren.coreSdk.helpers.classTag
import com.lorveren.coreSdk.settings.SettingsExtensions

class SimpleCache<T>(
    context: Context,
    val name: String,
    val ttlSeconds: Long = 3600,
    encrypted: Boolean = false,
) :
    SettingsExtensions(context) {
    val gson = Gson()
    /**
     * Read once, on first use, so a later change to the stored flag does not affect this instance.
     */
    val saveAsEncrypted by lazy { getBooleanWithDefault(ENCRYPTION_ENABLED_KEY, false) && encrypted }

    val timestamps: MutableMap<String, Long> = mutableMapOf()

    fun getNowSeconds(): Long = System.currentTimeMillis() / 1000


    inline fun <reified V> getValue(key: String): V? {
        val json = getItemOrEncrypted(resolveKey(key), null, false)
        // This is what Gson produces for an empty string, and any decoded value equal to it is
        // returned as null.
        val emptyValue = gson.fromJson("", V::class.java)
        if (json.isNullOrEmpty())
            return null

        try {
            val data: CacheObject? = gson.fromJson(json, CacheObject::class.java)

            // Encrypted entries keep their timestamp in a separate encrypted item
            val timestamp = if (saveAsEncrypted) {
                val cacheKey = resolveKey(key)
                timestamps.getOrPut(cacheKey) {
                    getItemOrEncrypted(cacheKey, "-1", true)?.toLong() ?: -1L
                }
            } else data?.timeAdded ?: -1L

            val now = getNowSeconds()
            // With ttlSeconds 3600 and an entry added at 1000, a read at 4600 keeps the entry and
            // a read at 4601 expires it. A missing timestamp of -1 counts as expired once the
            // clock passes ttlSeconds.
            val isExpired = timestamp < now - ttlSeconds

            if (data != null && isExpired) {
                val cacheKey = resolveKey(key)
                if (saveAsEncrypted) {
                    timestamps.remove(cacheKey)
                    remove(cacheKey)
                } else {
                    setItem(cacheKey, null)
                }
                return null
            }

            // A stored null value, which put writes for a null argument, reads back as a miss.
            val json = data?.value ?: return null
            // Entries of the domain lookup cache go through the deal summary migration
            val migrated = if (name == "DOMAIN_LOOKUP") {
                DealSummaryMigration(gson).parseDealSummary(json) as? V
            } else {
                null
            }
            // Used when the name is not DOMAIN_LOOKUP, or when the migrated result is null or not
            // a V.
            val value = migrated ?: gson.fromJson(json, V::class.java)
            return if (value != emptyValue) value else null
        } catch (e: Exception) {
            KindredLog.error("${classTag}:json", "Error retrieving data $key", e)
        }
        return null
    }

    inline fun <reified V> getItem(key: String): V? = getValue<V>(key)

    fun put(key: String, value: T?) {
        KindredLog.debug("${classTag}:cache", "setting $name $key $value")

        val timeAdded = getNowSeconds()
        val stringValue = value?.let { gson.toJson(it) }
        if (saveAsEncrypted) {
            val cacheKey = resolveKey(key)
            // Save timestamp in encrypted storage
            timestamps[cacheKey] = timeAdded
            setItem(cacheKey, timeAdded.toString(), true)

            val cacheObject = CacheObject(stringValue, -1)
            val simpleCacheJson = gson.toJson(cacheObject)
            setItem(cacheKey, simpleCacheJson, false)
        } else {
            val cacheObject = CacheObject(stringValue, timeAdded)
            val simpleCacheJson = gson.toJson(cacheObject)
            setItem(resolveKey(key), simpleCacheJson, false)
        }
    }

    fun remove(cacheKey: String) {
        setItem(cacheKey, null, true)
        setItem(cacheKey, null)
    }

    /**
     * In encrypted mode the whole timestamps map is cleared, not just this key, so every other key
     * rereads its timestamp from storage.
     */
    fun clearEntry(key: String) {
        if (saveAsEncrypted) {
            timestamps.clear()
            remove(resolveKey(key))
        } else {
            setItem(resolveKey(key), null)
        }
    }

    fun resolveKey(key: String): String =
        if (saveAsEncrypted) SettingsExtensions.encryptKey(key) else "$name/$key"

    companion object {
        private const val ENCRYPTION_ENABLED_KEY = "KKIsEncryptionEnabled"
    }
}
