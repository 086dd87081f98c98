package it.tim.domain.models.line.movements

/**
 * How a movement detail field's value is meant: "amount" values are shown as euro amounts.
 */
enum class ValueType(val value: String) {
    AMOUNT("amount"),
    UNKNOWN("");

    companion object {
        /** The kind named by value, ignoring case; any other value, or none, gives UNKNOWN. */
        fun fromValue(value: String?): ValueType =
            values().firstOrNull { it != UNKNOWN && it.value.equals(value?.trim(), ignoreCase = true) } ?: UNKNOWN
    }
}
