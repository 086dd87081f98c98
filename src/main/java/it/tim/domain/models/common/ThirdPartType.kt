package it.tim.domain.models.common

/**
 * Partner a third-part link points to; `value` is the client name the link service uses.
 */
enum class ThirdPartType(val value: String) {
    ANGIE("ANGIE"),
    TIM_PARTY("TIM_PARTY"),
    WE_TIM("WeTim"),
    TIM_FIN("TIM_FIN"),
    GENERIC("GENERIC");

    companion object {
        /** Matches the client name ignoring case; anything else is GENERIC. */
        fun fromValue(value: String?): ThirdPartType =
            values().firstOrNull { it.value.equals(value?.trim(), true) } ?: GENERIC

        /** Matches the constant name ignoring case; anything else is GENERIC. */
        fun fromId(id: String?): ThirdPartType =
            values().firstOrNull { it.name.equals(id?.trim(), true) } ?: GENERIC
    }
}
