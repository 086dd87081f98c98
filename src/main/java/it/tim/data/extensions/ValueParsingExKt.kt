@file:JvmName("ValueParsingExKt")

package it.tim.data.extensions

import android.graphics.Color
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Parses a colour string from the backend ("#RRGGBB" or "#AARRGGBB"); a missing, blank or
 * unparsable value gives the default.
 */
fun String?.toColorOrDefault(default: Int = Color.TRANSPARENT): Int =
    if (isNullOrBlank()) default else try {
        Color.parseColor(trim())
    } catch (e: IllegalArgumentException) {
        default
    }

private val backendDatePatterns = listOf("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm", "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss")

/**
 * Reads a backend date (dd/MM/yyyy, optionally with HH:mm[:ss], or ISO yyyy-MM-ddTHH:mm:ss);
 * null when it has none of these forms.
 */
fun String.toDate(): Date? = backendDatePatterns.firstNotNullOfOrNull { pattern ->
    try {
        SimpleDateFormat(pattern, Locale.ITALY).apply { isLenient = false }.parse(trim())
    } catch (e: ParseException) {
        null
    }
}
