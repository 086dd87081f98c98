package it.tim.domain.models.line.bills

/**
 * What a bill deep link (`INVOICE_MYINVOICE&id&action`) asks to do with the bill.
 */
enum class DeeplinkAction {
    PAY,
    REPORT,
    OPEN;

    companion object {
        /**
         * The action a deep link's "action" value names, ignoring case ("pay" gives PAY); any
         * other value, or none, gives OPEN.
         */
        fun fromQuery(value: String?): DeeplinkAction =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: OPEN
    }
}
