/*
 * Error callback that ignores the throwable's type and message and always shows the generic error
 * strings, keyed Generic_Error, on the given controller.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import it.tim.mytim.core.BaseController
import it.tim.mytim.utils.StringsManager

internal class PurchaseErrorHandler(private val controller: BaseController<*, *>) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        controller.showError(StringsManager.getInstance().getErrorStrings("Generic_Error"), "Generic_Error")
    }
}
