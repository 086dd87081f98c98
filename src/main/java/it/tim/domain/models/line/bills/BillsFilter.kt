package it.tim.domain.models.line.bills

/**
 * Which bills of a line the bills list asks for.
 */
enum class BillsFilter {
    ALL
}
