/*
 * Extension functions that convert date strings between fixed patterns using shared Italian-locale
 * formatters. When parsing fails, each function returns the input with only its character
 * substitutions applied, not the original string.
 */
package it.tim.domain.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

private val isoDateTimeFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY)
private val shortDashDateFormat = SimpleDateFormat("dd-MM-yy", Locale.ITALY)
private val dashDateTimeFormat = SimpleDateFormat("yyyy-MM-ddHH:mm:ss", Locale.ITALY)
private val dashDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ITALY)

/**
 * Removes every "T", parses the rest as yyyy-MM-ddHH:mm:ss and outputs dd-MM-yyyy.
 */
fun String.formatIsoDate(): String = this.replace("T","").let {
    try {
        val parsedServerUpdate = dashDateTimeFormat.parse(it)
        parsedServerUpdate?.let { serverDate -> dashDateFormat.format(serverDate) } ?: it
    } catch (e: ParseException) {
        it
    }
}

/**
 * Turns dashes and dots into slashes, reads the result as dd/MM/yyyy and writes it as dd-MM-yy.
 */
fun String.normalizeDate(): String = this.replace("-","/").replace(".","/").let {
    try {
        val parsedDate = isoDateTimeFormat.parse(it)
        parsedDate?.let { date -> shortDashDateFormat.format(date) } ?: it
    } catch (e: Exception) {
        it
    }
}
