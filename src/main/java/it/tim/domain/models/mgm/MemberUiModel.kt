package it.tim.domain.models.mgm

/**
 * Which member-get-member promotion the line is in; decides the lists and pins shown.
 */
enum class MemberUiModel {
    DEFAULT,
    FIXED,
    FIXED_PROMO,
    MOBILE,
    MOBILE_TIM_YOUNG
}
