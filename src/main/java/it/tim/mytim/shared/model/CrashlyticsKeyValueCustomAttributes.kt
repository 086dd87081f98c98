/*
 * Holds one key and value pair, both nullable and mutable, in a data class.
 */
package it.tim.mytim.shared.model

import androidx.annotation.Keep

@Keep
data class CrashlyticsKeyValueCustomAttributes(
    var key: String? = null,
    var value: String? = null
)
