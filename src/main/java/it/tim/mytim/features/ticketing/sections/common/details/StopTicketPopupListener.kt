/*
 * Listens to a stop-ticket confirmation popup. On confirm it requests the SMS-related runtime
 * permissions as one combined request. It sends the result to StopPurchasePermissionHandler and
 * any stream error to PermissionErrorHandler. It passes itself and an OpenSettingsPopupListener to
 * that handler as its popup listeners. Cancel, third option and close do nothing.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import android.Manifest
import android.os.Build
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.TicketAction
import it.tim.mytim.core.BaseController
import it.tim.mytim.features.common.dialog.popup.PopupDialogController

class StopTicketPopupListener(private val controller: BaseController<*, *>,
                              private val ticketingController: TicketingDetailController,
                              private val purchasedTicket: PurchasedTicketUiModel): PopupDialogController.OnPopupClickListener {

    override fun onCancel() {
    }

    override fun onConfirm() {

        val permissionCancelListener= OpenSettingsPopupListener(controller)

        // view is the Disposable returned by subscribe, or null when the controller has no
        // activity. It is used only for the null check below.
        val view = controller.activity?.let{
            // requestEachCombined merges all requested permissions into a single emitted
            // Permission, so the handler runs once per confirm.
            RxPermissions(it)
                .requestEachCombined(Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS,
                    if (Build.VERSION.SDK_INT == 26) Manifest.permission.READ_PHONE_STATE else Manifest.permission.INTERNET,
                    if (Build.VERSION.SDK_INT >= 33) Manifest.permission.POST_NOTIFICATIONS else Manifest.permission.INTERNET)
                .subscribe(Consumer(StopPurchasePermissionHandler(controller,
                    this,
                    permissionCancelListener,
                    ticketingController,
                    purchasedTicket)),
                    Consumer<Throwable>(PermissionErrorHandler(controller)))
        }

        // Without an activity no permissions can be requested, so the ticket is stopped directly
        if(view == null) {
            // This sends the same STOP SMS and ticket copy as the granted branch of the permission
            // handlers, but with no permission check.
            ticketingController.sendSMS(
                purchasedTicket.copy(
                    expirationTimestamp = System.currentTimeMillis(),
                    status = PurchaseStatus.STOP
                ),
                ticketingController.getPromoCode(),
                TicketAction.STOP
            )
        }
    }

    override fun onThirdOptionClick() {
    }

    override fun onClose() {
    }
}
