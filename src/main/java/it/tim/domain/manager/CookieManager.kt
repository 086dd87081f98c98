/*
 * Interface for clearing stored cookies, implemented by CookieManagerImpl.
 */
package it.tim.domain.manager

interface CookieManager {
    fun clearCookies()
}
