/*
 * Keeps the last saved cookie list in memory, replacing it wholesale on each save, and starts
 * empty.
 */
package it.tim.data.repositories

import it.tim.domain.repositories.CookieRepository

class CookieRepositoryImpl : CookieRepository {

    private var cookies = emptyList<String>()

    override fun saveCookies(newCookieString: List<String>) {
        cookies = newCookieString
    }

    override fun getCookies(): List<String> {
        return cookies
    }

}
