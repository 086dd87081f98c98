/*
 * Throwable callback that ignores the error it receives and shows the controller's generic error,
 * with the text looked up under "Generic_Error" through StringsManager.
 */
package it.tim.mytim.extensions

import it.tim.mytim.core.BaseController
import it.tim.mytim.utils.StringsManager

class SmsPermissionErrorHandler(
    private val controller: BaseController<*, *>
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        showError(e)
    }

    private fun showError(e: Throwable) {
        val errorMessage = StringsManager.getInstance().getErrorStrings("Generic_Error")
        controller.showError(errorMessage, "Generic_Error")
    }
}
