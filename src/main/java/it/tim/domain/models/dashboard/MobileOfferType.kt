package it.tim.domain.models.dashboard

/**
 * Kind of offer of a mobile line, from the dashboard bundle response `type`.
 */
enum class MobileOfferType {
    AGGREGATE,
    OFFER,
    SUSPENDED_OFFER,
    PROFILE,
    UNKNOWN;

    companion object {
        fun fromName(name: String?): MobileOfferType =
            values().firstOrNull { it.name.equals(name?.trim(), true) } ?: UNKNOWN
    }
}
