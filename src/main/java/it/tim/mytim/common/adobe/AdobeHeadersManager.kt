/*
 * Each read of headers builds a new map, which stays empty unless Session enables target requests
 * and otherwise gets only the screens that are not null.
 */
package it.tim.mytim.common.adobe

import it.tim.mytim.core.Session

object AdobeHeadersManager {
    val headers: MutableMap<String, String>
        get() = mutableMapOf<String, String>().apply {
        if (Session.isEnableTargetRequest()) {
            Session.getCurrentScreen()?.let {
                put("adobe-sessionid", it)
            }
            Session.getPreviousScreen()?.let {
                put("adobe-mcmid", it)
            }
        }
    }
}
