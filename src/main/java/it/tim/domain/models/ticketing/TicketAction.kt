package it.tim.domain.models.ticketing

/**
 * Action on a ZTL ticket, from the deep link `action`.
 */
enum class TicketAction {
    START,
    STOP,
    RENEW;

    companion object {
        fun fromValue(value: String?): TicketAction? =
            values().firstOrNull { it.name.equals(value?.trim(), true) }
    }
}
