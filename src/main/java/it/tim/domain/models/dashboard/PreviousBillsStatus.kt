package it.tim.domain.models.dashboard

/**
 * Status of the bills before the last one as sent by the dashboard service.
 */
enum class PreviousBillsStatus {
    PAID,
    UNPAID,
    AUTOMATIC_WITHDRAWAL,
    UNKNOWN;

    companion object {
        fun fromValue(value: String?): PreviousBillsStatus =
            values().firstOrNull { it.name.equals(value?.trim(), true) } ?: UNKNOWN
    }
}
