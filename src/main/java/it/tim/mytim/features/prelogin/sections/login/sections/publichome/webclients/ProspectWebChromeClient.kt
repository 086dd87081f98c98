/*
 * A WebChromeClient that only keeps a nullable controller for subclasses and overrides no
 * callbacks.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.webclients

import android.webkit.WebChromeClient
import it.tim.mytim.core.BaseController

open class ProspectWebChromeClient(
    val controller: BaseController<*, *>?
) : WebChromeClient() {
}
