/*
 * Converts a podcast item DTO into its UI model and turns the raw publication date text into epoch
 * milliseconds. toPodcastItemUiModel calls parseDateToMillis once per item. That function returns
 * -1 whenever the date is missing or unreadable, so callers must treat -1 as "no timestamp".
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.podcast.PodcastItemDTO
import it.tim.data.logging.DataModuleLogger
import it.tim.domain.models.podcast.PodcastItemUiModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField

fun parseDateToMillis(date: String?): Long {
        // Null or blank input skips both parsers and yields the -1 sentinel.
        if (date.isNullOrBlank()) return -1

        return try {
            // Try parsing as RFC 1123 (e.g., "Thu, 01 May 2025 10:52:00 +0200")
            val formatter = DateTimeFormatterBuilder()
                .appendPattern("EEE, dd MMM yyyy HH:mm:ss Z")
                .parseDefaulting(ChronoField.NANO_OF_SECOND, 0)
                .toFormatter(Locale.ENGLISH)

            val zonedDateTime = ZonedDateTime.parse(date, formatter)
            zonedDateTime.toInstant().toEpochMilli()
        } catch (e: Exception) {
            // This is the fallback for day-month-year text. SimpleDateFormat reads it as midnight
            // in the device's default time zone, and a null parse result also maps to -1.
            try {
                // Assume format is "dd-MM-yyyy"
                val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.ITALY)
                sdf.parse(date)?.time ?: -1
            } catch (e: Exception) {
                // Only this second failure is logged; the exception from the first parser is
                // discarded.
                DataModuleLogger.logInfo(
                    tag = PodcastItemDTO::class.java.simpleName,
                    message = e.message ?: "Unable to parse the date",
                    throwable = e
                )
                -1
            }
        }
}

/**
 * When guid is absent, a fresh random id is generated, so the same item gets a different id on
 * every mapping. pubDate keeps the raw text, while pubTimestamp holds its parsed value or -1.
 */
fun PodcastItemDTO.toPodcastItemUiModel(showDetailsLink: Boolean): PodcastItemUiModel {
        return PodcastItemUiModel(
                id = this.guid ?: UUID.randomUUID().toString(),
                title = this.title ?: "",
                description = this.description ?: "",
                pubDate = this.pubDate ?: "",
                pubTimestamp = parseDateToMillis(this.pubDate),
                author = this.author ?: "",
                subtitle = this.subtitle ?: "",
                summary = this.summary ?: "",
                duration = this.duration ?: 0,
                url = this.enclosure ?: "",
                image = this.image ?: "",
                podcast = this.podcast ?: "",
                seriesUrl = this.seriesPath ?: "",
                episodeUrl = this.episodePath ?: "",
                showDetailsLink = showDetailsLink
        )
}
