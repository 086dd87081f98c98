/*
 * Converts between Date and text in the pattern yyyy-MM-dd'T'HH:mm'Z', using the default locale
 * and time zone.
 */
package com.lorveren.coreSdk

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.parseDate(): Date {
    val format = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm'Z'",
        Locale.getDefault()
    )
    // parse throws ParseException on text that does not start with this pattern.
    return format.parse(this)!!
}

fun Date.formatDate(): String {
    val format = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm'Z'",
        Locale.getDefault()
    )
    return format.format(this)
}
