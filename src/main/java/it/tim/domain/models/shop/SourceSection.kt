package it.tim.domain.models.shop

/**
 * Screen a shop request starts from.
 */
enum class SourceSection {
    DASHBOARD,
    PRE_CATALOG
}
