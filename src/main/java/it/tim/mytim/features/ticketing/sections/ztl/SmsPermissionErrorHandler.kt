package it.tim.mytim.features.ticketing.sections.ztl

import org.fenberex.obfuscated.SimpleBaseController
import org.fenberex.obfuscated.UiManager

/**
 * The error is not inspected. Any failure of the permission request shows the generic error text
 * with the "Generic_Error" analytics tag.
 */
class SmsPermissionErrorHandler(
    private val host: SimpleBaseController<*, *>
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        host.showError(
            copy = UiManager.getInstance().getText("Generic_Error"),
            analyticsTag = "Generic_Error"
        )
    }
}
