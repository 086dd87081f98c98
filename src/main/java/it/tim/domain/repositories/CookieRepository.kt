/*
 * Synchronous store for cookie strings, with no reactive wrapping.
 */
package it.tim.domain.repositories

interface CookieRepository {
    fun saveCookies(newCookieString: List<String>)
    fun getCookies(): List<String>
}
