/*
 * Singleton that clears cookies by delegating to a CookieManager injected lazily through Koin.
 */
package it.tim.mytim.core

import it.tim.domain.manager.CookieManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CookieHelper: KoinComponent {

    private val cookieManager: CookieManager by inject()

    fun clearCookies() =
        cookieManager.clearCookies()
}
