package it.tim.domain.models.prelogin

/**
 * How the user asks to reset the password.
 */
enum class ResetPwdType {
    EMAIL,
    FISCAL_NUMBER
}
