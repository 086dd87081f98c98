package it.tim.domain.models.mgm

/**
 * Status of a member-get-member pin.
 */
enum class PinStatus {
    USABLE,
    BOOKED,
    USED,
    EXPIRED_CANCELED,
    UNKNOWN
}
