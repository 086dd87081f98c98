/*
 * Formats a date as day/month/four-digit year with one shared formatter; null dates and formatting
 * errors both give null.
 */
@file:JvmName("DateExKt")

package it.tim.mytim.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY)

fun Date?.formatDate(): String? = this?.let {
    try {
        dateFormat.format(it)
    } catch (e: Exception) {
        Timber.tag("DateEx").v(e)
        null
    }
}
