package it.tim.domain.models.shop

/**
 * Section of the shop an offer belongs to, from the section type of the shop responses or the
 * `serviceType`/`tab` query of a shop deep link.
 */
enum class ServiceType {
    PRODUCTS,
    GENERIC,
    CROSS_SELLING,
    ABROAD_OFFERS,
    MME,
    ERROR;

    companion object {
        /** Matches a constant name ignoring case; anything else is GENERIC. */
        fun fromValue(value: String?): ServiceType =
            values().firstOrNull { it.name.equals(value?.trim(), true) } ?: GENERIC

        fun from(value: String?): ServiceType = fromValue(value)

        fun fromSectionType(sectionType: String?): ServiceType = fromValue(sectionType)
    }
}
