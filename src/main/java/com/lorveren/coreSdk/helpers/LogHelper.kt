/*
 * Holds the process-wide tag and level that KindredLog reads, and derives tags from class names.
 */
package com.lorveren.coreSdk.helpers

private var tag = "kk"

/**
 * The default NONE silences every KindredLog call until setLogLevel lowers it.
 */
private var logLevel = KLogLevel.NONE

fun Any.classTag(): String = this::class.simpleName ?: this.toString()

val Any.classTag: String
    get() = classTag()

@JvmName("classTagOf")
fun classTag(value: Any): String = value.classTag()

inline fun <reified T : Any> classTag(): String = T::class.simpleName ?: T::class.toString()

fun getTag(): String = tag

fun setTag(value: String) {
    // Empty values are ignored, so the previous tag is kept.
    if (value.isNotEmpty()) {
        tag = value
    }
}

fun getLogLevel(): KLogLevel = logLevel

fun setLogLevel(level: KLogLevel) {
    logLevel = level
}
