/*
 * Holds a nullable response with a millisecond timestamp, defaulting to creation time.
 */
package it.tim.wear.utils.cache

import it.tim.libcommonmodels.network.response.WearBaseResponse

data class ItemCache<T : WearBaseResponse>(
    var value: T?,
    var timestamp: Long = System.currentTimeMillis()
)
