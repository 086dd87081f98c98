package it.tim.domain.models.assistance

/**
 * What the assistance banner button does.
 */
enum class AssistanceBannerAction {
    NATIVE,
    WEB_CALLBACK_MAGNIFICA,
    WEB_CALLBACK_TIM_WIFI_POWER,
    UNKNOWN
}
