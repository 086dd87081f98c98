/*
 * Popup listener whose confirm action opens the system screen for allowing exact-alarm scheduling.
 * It targets this app through a package: URI built from the controller's application context.
 * Cancel, the third option and close do nothing.
 */
package it.tim.mytim.extensions

import android.app.Activity
import android.content.Intent
import android.provider.Settings

import androidx.core.net.toUri

import it.tim.mytim.core.BaseController
import it.tim.mytim.features.common.dialog.popup.PopupDialogController

class BuyingRequirementsPopupListener(val activity: Activity, val controller: BaseController<*, *>) : PopupDialogController.OnPopupClickListener {
    override fun onCancel() { }

    override fun onConfirm() {
        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
        intent.data = "package:${controller.applicationContext?.packageName}".toUri()
        activity.startActivity(intent)
    }

    override fun onThirdOptionClick() { }

    override fun onClose() { }
}
