package it.tim.domain.models.common

/**
 * Customer profile of a line; decides the assistance channels offered.
 */
enum class UserType {
    NATIVE,
    PREMIUM,
    MAGNIFICA,
    EXECUTIVE,
    TIM_WIFI_POWER
}
