package it.tim.domain.models.line.movements

/**
 * Kind of a movements detail list, as the movements service names it ("CATDATI", "CAT04" ...).
 * The CATDATI, CATMESS and CATVOCE categories page by page number, the others by cursor.
 */
enum class DetailType(val value: String) {
    CATDATI("CATDATI"),
    CATMESS("CATMESS"),
    CATVOCE("CATVOCE"),
    CAT04("CAT04"),
    CAT05("CAT05"),
    UNKNOWN("");

    companion object {
        /**
         * The type named by value, ignoring case and surrounding spaces; any other value, or
         * none, gives UNKNOWN.
         */
        fun fromValue(value: String?): DetailType =
            values().firstOrNull { it != UNKNOWN && it.value.equals(value?.trim(), ignoreCase = true) } ?: UNKNOWN

        fun fromString(value: String?): DetailType = fromValue(value)
    }
}
