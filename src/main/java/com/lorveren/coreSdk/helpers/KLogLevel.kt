/*
 * Log levels in ascending order; NONE, being last, suppresses every level.
 */
package com.lorveren.coreSdk.helpers

enum class KLogLevel {
    DEBUG, INFO, WARN, ERROR, NONE
}
