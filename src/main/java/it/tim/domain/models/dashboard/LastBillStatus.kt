package it.tim.domain.models.dashboard

/**
 * Status of the last bill as sent by the dashboard service.
 */
enum class LastBillStatus {
    PAID,
    UNPAID,
    AUTOMATIC_WITHDRAWAL,
    NOT_AVAILABLE;

    companion object {
        fun fromValue(value: String?): LastBillStatus =
            values().firstOrNull { it.name.equals(value?.trim(), true) } ?: NOT_AVAILABLE
    }
}
