/*
 * Error callback for a permission request that ignores what the throwable holds and always has the
 * controller show the generic error strings under the Generic_Error key.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import it.tim.mytim.core.BaseController
import it.tim.mytim.utils.StringsManager

class PermissionErrorHandler(
    private val controller: BaseController<*, *>
) : (Throwable) -> Unit {
    
    override fun invoke(error: Throwable) {
        controller.showError(
            StringsManager.getInstance().getErrorStrings("Generic_Error"),
            "Generic_Error"
        )
    }
}
