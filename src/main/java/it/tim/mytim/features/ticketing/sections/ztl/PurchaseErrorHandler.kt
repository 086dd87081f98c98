package it.tim.mytim.features.ticketing.sections.ztl

import org.fenberex.obfuscated.SimpleBaseController
import org.fenberex.obfuscated.UiManager

class PurchaseErrorHandler(
    private val host: SimpleBaseController<*, *>
) : (Throwable) -> Unit {

    /**
     * The error is not inspected. Any failure of the permission request shows the generic error
     * text with the "Generic_Error" analytics tag.
     */
    override fun invoke(e: Throwable) {
        host.showError(
            copy = UiManager.getInstance().getText("Generic_Error"),
            analyticsTag = "Generic_Error"
        )
    }
}
