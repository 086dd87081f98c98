package it.tim.domain.models.line.bills

/**
 * What a bill deep link (`INVOICE_MYINVOICE&id&action`) asks to do with the bill.
 */
enum class DeeplinkAction {
    PAY,
    REPORT,
    OPEN
}
