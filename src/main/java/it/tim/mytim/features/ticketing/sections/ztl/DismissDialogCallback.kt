/*
 * Popup listener whose confirm calls the host's openAppSettings, while cancel, close and the third
 * option do nothing.
 */
package it.tim.mytim.features.ticketing.sections.ztl

import it.tim.mytim.extensions.openAppSettings
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.core.BaseController

class DismissDialogCallback(
    private val host: BaseController<*, *>
) : PopupDialogController.OnPopupClickListener {

    override fun onCancel() {
        // no-op
    }

    override fun onClose() {
        // no-op
    }

    /**
     * PurchaseCallback passes this as settingsCallback to PurchasePermissionResultHandler.
     */
    override fun onConfirm() {
        host.openAppSettings()
    }

    override fun onThirdOptionClick() {
        // no-op
    }
}
