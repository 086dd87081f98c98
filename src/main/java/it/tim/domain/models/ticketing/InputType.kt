package it.tim.domain.models.ticketing

/**
 * What a ticketing option asks the user to type.
 */
enum class InputType {
    GENERIC,
    LINE,
    LICENSE_PLATE,
    PARKING_SLOT;

    companion object {
        fun fromValue(value: String?): InputType =
            values().firstOrNull { it.name.equals(value?.trim(), true) } ?: GENERIC
    }
}
