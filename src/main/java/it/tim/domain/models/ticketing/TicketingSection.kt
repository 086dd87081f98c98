package it.tim.domain.models.ticketing

/**
 * Ticketing sections; the value is the part of a deep link's section key after "TIMTICKETS_".
 */
enum class TicketingSection(val value: String) {
    BUS("BUSMETRO"),
    ZTL("ZTL");

    companion object {
        fun fromValue(value: String): TicketingSection? = values().firstOrNull { it.value == value }
    }
}
