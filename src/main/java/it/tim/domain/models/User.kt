package it.tim.domain.models

/**
 * Domain model che rappresenta un utente dell'applicazione.
 */
interface User {
    /**
     * This is true for every non-anonymous User, even an AuthenticatedUser whose token has
     * expired.
     */
    val isAuthenticated: Boolean
        get() = this !is AnonymousUser
}
