/*
 * Popup listener whose confirm action opens the app's settings through the controller; every other
 * popup action does nothing.
 */
package it.tim.mytim.extensions

import it.tim.mytim.core.BaseController
import it.tim.mytim.features.common.dialog.popup.PopupDialogController

class SmsPermissionPopupListener(
    private val controller: BaseController<*, *>
) : PopupDialogController.OnPopupClickListener {

    override fun onCancel() {}

    override fun onConfirm() {
        controller.openAppSettings()
    }

    override fun onThirdOptionClick() {}

    override fun onClose() { }
}
