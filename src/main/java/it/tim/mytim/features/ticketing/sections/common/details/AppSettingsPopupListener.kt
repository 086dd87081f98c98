/*
 * Popup listener that acts only on confirm, sending the user to this app's settings through the
 * given controller; third option, cancel and close do nothing.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import it.tim.mytim.core.BaseController
import it.tim.mytim.extensions.openAppSettings
import it.tim.mytim.features.common.dialog.popup.PopupDialogController

class AppSettingsPopupListener(
    private val controller: BaseController<*, *>
) : PopupDialogController.OnPopupClickListener {
    
    /**
     * No extra option is handled here, so this click is a no-op.
     */
    override fun onThirdOptionClick() {
    }
    
    override fun onCancel() {
    }
    
    override fun onConfirm() {
        controller.openAppSettings()
    }
    
    override fun onClose() {
    }
}
