/*
 * Keeps responses in memory for 30 seconds in one process-wide concurrent map; an expired entry is
 * dropped only when it is read, and clear empties the whole map.
 */
package it.tim.data.datasources.remote.cache

import java.util.concurrent.ConcurrentHashMap

internal object NetworkCache : Cache {
    private val cache: ConcurrentHashMap<Cache.Key, Cache.Item> = ConcurrentHashMap()

    override fun put(key: Cache.Key, item: Cache.Item) {
        cache[key] = item
    }

    override fun get(key: Cache.Key): Cache.Item? =
        cache[key]?.let { cachedResponse ->
            val currentTimestamp = System.currentTimeMillis()
            // Age is counted from the response timestamp, not from when put was called: an item
            // stored with 1000 and read at 31000 gives 30000, so it is expired.
            val timeDifference = currentTimestamp - cachedResponse.responseTimestamp
            val isExpired = timeDifference >= CACHE_EXPIRATION_INTERVAL
            // Remove the item if it is expired and return null
            if (isExpired) {
                cache.remove(key)
                null
            } else {
                cachedResponse
            }
        }

    fun clear() {
        cache.clear()
    }

    /**
     * The lifetime is in milliseconds, 30 seconds.
     */
    internal const val CACHE_EXPIRATION_INTERVAL = 30000L
}
