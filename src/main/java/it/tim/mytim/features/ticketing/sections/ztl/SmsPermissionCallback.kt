/*
 * Popup listener for the STOP flow whose confirm repeats the SMS permission request. The result
 * handler takes this listener as the rationale popup's callback, so confirming that popup returns
 * here to ask again. Its other actions do nothing.
 */
package it.tim.mytim.features.ticketing.sections.ztl

import android.Manifest
import android.os.Build

import it.tim.mytim.extensions.ConsumerAdapter
import com.tbruyelle.rxpermissions2.RxPermissions
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.core.BaseController

class SmsPermissionCallback(
    private val host: BaseController<*, *>,
    private val controller: ZTLTicketingSummaryController
) : PopupDialogController.OnPopupClickListener {

    override fun onCancel() {
        // no-op
    }

    override fun onClose() {
        // no-op
    }

    override fun onConfirm() {
        // Passed as settingsCallback, so the popup after a permanent denial opens the app
        // settings.
        val dismissCallback = DismissCallback(host)
        host
            .activity
            ?.run {
                // Requests the four permissions as one combined result. The fourth is
                // READ_PHONE_STATE only on API 26 and INTERNET elsewhere. The result goes to
                // SmsPermissionResultHandler and any error to SmsPermissionErrorHandler.
                RxPermissions(this).requestEachCombined(
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS,
                    if (Build.VERSION.SDK_INT == 26) Manifest.permission.READ_PHONE_STATE
                    else Manifest.permission.INTERNET
                ).subscribe(
                    ConsumerAdapter(
                        SmsPermissionResultHandler(
                            host,
                            this@SmsPermissionCallback,
                            dismissCallback,
                            controller
                        )
                    ),
                    ConsumerAdapter(
                        SmsPermissionErrorHandler(
                            host
                        )
                    )
                )
            }
            ?: run {
                // With no activity no request is made, and the pending-purchase check runs at
                // once.
                controller.presenter?.checkPendingPurchases()
            }
    }

    override fun onThirdOptionClick() {
        // no-op
    }
}
