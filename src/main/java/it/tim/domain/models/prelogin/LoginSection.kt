package it.tim.domain.models.prelogin

/**
 * Page the login switch screen shows.
 */
enum class LoginSection {
    CHOOSER,
    LOGIN_ACCESS,
    PUBLIC
}
