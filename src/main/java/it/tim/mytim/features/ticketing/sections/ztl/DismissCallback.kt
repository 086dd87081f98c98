package it.tim.mytim.features.ticketing.sections.ztl

import org.fenberex.obfuscated.ControllerDialogs
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import org.fenberex.obfuscated.SimpleBaseController

/**
 * Listener whose main button opens the app settings page. The other actions do nothing.
 */
class DismissCallback(
    private val host: SimpleBaseController<*, *>
) : PopupDialogController.Listener {

    override fun onSecondaryCtaClick() {
        // no-op
    }

    override fun onCloseClick() {
        // no-op
    }

    override fun onMainCtaClick() {
        ControllerDialogs.openAppSettings(host)
    }

    override fun onDismiss() {
        // no-op
    }
}
