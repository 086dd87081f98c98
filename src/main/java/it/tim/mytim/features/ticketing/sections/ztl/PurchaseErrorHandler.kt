/*
 * Error callback for the buy flow's permission request: it ignores the throwable and shows the
 * "Generic_Error" string on the host.
 */
package it.tim.mytim.features.ticketing.sections.ztl

import it.tim.mytim.core.BaseController
import it.tim.mytim.utils.StringsManager

class PurchaseErrorHandler(
    private val host: BaseController<*, *>
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        host.showError(StringsManager.instance.getErrorStrings("Generic_Error"), "Generic_Error")
    }
}
