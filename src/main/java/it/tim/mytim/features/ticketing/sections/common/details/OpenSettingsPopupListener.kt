/*
 * Popup listener whose confirm button opens the app's system settings page through the given
 * controller. Cancel, third option and close do nothing, so dismissing the popup leaves the user
 * on the current screen.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import it.tim.mytim.core.BaseController
import it.tim.mytim.extensions.openAppSettings
import it.tim.mytim.features.common.dialog.popup.PopupDialogController

internal class OpenSettingsPopupListener(private val controller: BaseController<*, *>) : PopupDialogController.OnPopupClickListener {
    override fun onConfirm() {
        controller.openAppSettings()
    }

    override fun onCancel() {
        // Not implemented
    }

    override fun onThirdOptionClick() {
        // Not implemented
    }

    override fun onClose() {
        // Not implemented
    }
}
