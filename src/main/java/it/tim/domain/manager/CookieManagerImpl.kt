/*
 * Clears cookies by having the CookieRepository save an empty list.
 */
package it.tim.domain.manager

import it.tim.domain.repositories.CookieRepository

class CookieManagerImpl(private val cookieRepository: CookieRepository) : CookieManager {

    override fun clearCookies() {
        cookieRepository.saveCookies(listOf())
    }
}
