package it.tim.domain.models.ticketing

/**
 * Tickets whose validity is not a number of minutes. Their `duration` is the code the ticketing
 * service sends instead of the minutes; any other duration is a plain number of minutes.
 */
enum class TicketDuration(val duration: Long) {
    TICKET_DA_CONVALIDARE(-1L),
    TICKET_GIORNALIERO(-2L),
    TICKET_TRATTA(-3L),
    TICKET_MATTINIERO(-4L),
    TICKET_POMERIDIANO(-5L);

    companion object {
        /** Null for a duration in minutes. */
        fun fromDuration(duration: Long): TicketDuration? = values().firstOrNull { it.duration == duration }
    }
}
