/*
 * Defines a keyed store of whole HTTP responses: a key pairs a path with an optional request
 * string, and an item keeps the status, body, headers, handshake and timestamps.
 */
package it.tim.data.datasources.remote.cache

import okhttp3.Handshake
import okhttp3.Headers
import okhttp3.Protocol

sealed interface Cache {

    /**
     * Because this is a data class, keys with equal path and request hit the same entry.
     */
    data class Key(
        val path: String,
        val request: String?
    )

    data class Item(
        val code: Int,
        val response: String,
        val protocol: Protocol,
        val message: String,
        val headers: Headers,
        val handshake: Handshake?,
        val requestTimestamp: Long,
        val responseTimestamp: Long
    )

    fun put(key: Key, item: Item)
    operator fun get(key: Key): Item?
}
