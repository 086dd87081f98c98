/*
 * Retention periods: one standard value plus per-purpose and per-special-purpose maps keyed by
 * string.
 */
package com.lorveren.browser_sdk.models

import androidx.annotation.Keep

@Keep
data class DataRetention(
    val stdRetention: Long, val purposes: Map<String, Long>, val specialPurposes: Map<String, Long>
)
