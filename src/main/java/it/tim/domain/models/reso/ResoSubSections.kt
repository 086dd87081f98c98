package it.tim.domain.models.reso

/**
 * Sub-section of the returns (reso) screen opened by a deep link.
 */
enum class ResoSubSections {
    UNKNOWN
}
