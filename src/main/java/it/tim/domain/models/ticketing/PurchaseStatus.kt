package it.tim.domain.models.ticketing

/**
 * State of a purchased ticket; `value` is what the tickets database stores.
 */
enum class PurchaseStatus(val value: String) {
    PENDING("PENDING"),
    PURCHASED("PURCHASED"),
    RENEW("RENEW"),
    STOP("STOP"),
    EXPIRED("EXPIRED");

    companion object {
        /** A stored value no constant has is read as EXPIRED, so no action is offered on it. */
        fun fromValue(value: String): PurchaseStatus = values().firstOrNull { it.value == value } ?: EXPIRED
    }
}
