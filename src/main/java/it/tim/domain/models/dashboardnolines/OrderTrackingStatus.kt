package it.tim.domain.models.dashboardnolines

/**
 * Status of a tracked order (statoOrdine).
 */
enum class OrderTrackingStatus {
    PENDING,
    IN_PROGRESS,
    CANCELED,
    UNKNOWN;

    companion object {
        fun fromValue(value: String?): OrderTrackingStatus =
            values().firstOrNull { it.name.equals(value?.trim(), true) } ?: UNKNOWN
    }
}
