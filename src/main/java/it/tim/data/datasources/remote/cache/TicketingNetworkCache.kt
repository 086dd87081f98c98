/*
 * Works like NetworkCache but keeps its own separate map, gives entries a 60-second lifetime and
 * has no clear method.
 */
package it.tim.data.datasources.remote.cache

import java.util.concurrent.ConcurrentHashMap

internal object TicketingNetworkCache : Cache {
    private val cache: ConcurrentHashMap<Cache.Key, Cache.Item> = ConcurrentHashMap()

    override fun put(key: Cache.Key, item: Cache.Item) {
        cache[key] = item
    }

    override fun get(key: Cache.Key): Cache.Item? =
        cache[key]?.let { cachedResponse ->
            val currentTimestamp = System.currentTimeMillis()
            val timeDifference = currentTimestamp - cachedResponse.responseTimestamp
            // The boundary counts as expired: with responseTimestamp 0, a read at 59999 returns
            // the item, while a read at 60000 removes it and returns null.
            val isExpired = timeDifference >= CACHE_EXPIRATION_INTERVAL
            if (isExpired) {
                cache.remove(key)
                null
            } else {
                cachedResponse
            }
        }

    /**
     * The lifetime is in milliseconds, 60 seconds.
     */
    private const val CACHE_EXPIRATION_INTERVAL = 60000L
}
