/*
 * Popup listener that, on confirm, requests the SMS-related runtime permissions through
 * RxPermissions and feeds the combined result to PermissionResultHandler, with
 * PermissionErrorHandler for stream errors. It passes itself as the rationale listener, so
 * confirming the rationale popup runs the request again. An AppSettingsPopupListener handles the
 * final denial case. With no activity attached, no request is made and the presenter checks
 * pending purchases directly.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import android.Manifest
import android.os.Build

import com.tbruyelle.rxpermissions2.RxPermissions

import it.tim.mytim.core.BaseController
import it.tim.mytim.features.common.dialog.popup.PopupDialogController

class SmsPermissionConfirmListener(
    private val controller: BaseController<*, *>,
    private val ticketingController: TicketingDetailController
) : PopupDialogController.OnPopupClickListener {

    override fun onThirdOptionClick() {
    }

    override fun onCancel() {
    }

    override fun onClose() {
    }

    override fun onConfirm() {
        // Despite the local name, this listener is passed below as appSettingsListener.
        val rationaleListener = AppSettingsPopupListener(controller)
        // requestEachCombined emits one Permission that is granted only when every listed
        // permission is granted. The fourth slot asks for READ_PHONE_STATE only on API 26, and the
        // fifth asks for POST_NOTIFICATIONS only on API 33 and up; otherwise INTERNET fills those
        // slots.
        val permissionSubscription = controller.activity?.let { activity ->
            RxPermissions(activity).requestEachCombined(
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS,
                if (Build.VERSION.SDK_INT == 26) Manifest.permission.READ_PHONE_STATE else Manifest.permission.INTERNET,
                if (Build.VERSION.SDK_INT >= 33) Manifest.permission.POST_NOTIFICATIONS else Manifest.permission.INTERNET)
                .subscribe(
                    PermissionResultHandler(
                        controller = controller,
                        rationaleListener = this,
                        appSettingsListener = rationaleListener,
                        ticketingController = ticketingController
                    ),
                    PermissionErrorHandler(controller)
                )
        }
        
        // This is null only when activity is null, because the let block otherwise returns the
        // Disposable from subscribe.
        if (permissionSubscription == null) {
            val presenter = ticketingController.presenter as TicketingDetailContract.Presenter?
            presenter?.checkPendingPurchases()
        }
    }
}
