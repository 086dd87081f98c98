package it.tim.domain.models.line.bills

/**
 * Tab of the bills list a bill belongs to.
 */
enum class BillType {
    MONTHLY_BILLS,
    OTHER_BILLS,
    FWA_BILLS
}
