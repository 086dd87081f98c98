/*
 * Reacts to a runtime permission result in the stop-ticket flow, taking exactly one of three
 * branches per call. A grant sends the stop SMS through TicketingDetailController. A denial that
 * still allows a rationale shows an explanatory popup wired to rationaleListener. Any other denial
 * shows the missing-SMS-permission error popup wired to missingPermissionListener. Both popups are
 * pushed over the current view rather than replacing it.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import com.tbruyelle.rxpermissions2.Permission
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.TicketAction
import it.tim.mytim.core.BaseController
import it.tim.mytim.extensions.pushController
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.utils.StringsManager

// Permission result handling for the stop-ticket flow.
internal class StopPurchasePermissionHandler(
    private val controller: BaseController<*, *>,
    private val rationaleListener: PopupDialogController.OnPopupClickListener,
    private val missingPermissionListener: PopupDialogController.OnPopupClickListener,
    private val ticketingController: TicketingDetailController,
    private val purchasedTicket: PurchasedTicketUiModel
) : (Permission) -> Unit {
    override fun invoke(result: Permission) {
        val stringsMap = StringsManager.getInstance().stringMap
        if (result.granted) {
            // The ticket copy is marked STOP and expires at the moment the result arrives, so the
            // SMS carries a ticket that has already ended. The stored purchasedTicket itself is
            // left unchanged.
            val purchaseStatus = PurchaseStatus.STOP
            val timestamp = System.currentTimeMillis()
            ticketingController.sendSMS(
                ticket = purchasedTicket.copy(expirationTimestamp = timestamp, status = purchaseStatus),
                promoCode = ticketingController.getPromoCode(),
                purchaseOption = TicketAction.STOP
            )
        } else if (result.shouldShowRequestPermissionRationale) {
            // Missing keys, or a null map, produce empty text instead of failing.
            val title = stringsMap?.get("Ticketing_Permission_Dialog_Title") ?: ""
            val description = stringsMap?.get("Ticketing_Permission_Dialog_Message") ?: ""
            val buttonTitle = stringsMap?.get("Ticketing_Permission_Dialog_Button") ?: ""
            controller.pushController(
                PopupDialogController.create(
                    model = PopupDialogUiModel(title, description, buttonTitle),
                    listener = rationaleListener
                ),
                removeView = false
            )
        } else {
            // This branch is reached when the permission is denied and Android reports that no
            // rationale should be shown, for example after the user chose not to be asked again.
            val errorStrings = StringsManager.getInstance().getErrorStrings("Ticketing_Missing_SMS_Permission")
            val title = errorStrings.title ?: ""
            val description = errorStrings.message ?: ""
            val buttonTitle = errorStrings.buttonTitle ?: ""
            controller.pushController(
                PopupDialogController.create(
                    model = PopupDialogUiModel(title, description, buttonTitle),
                    listener = missingPermissionListener
                ),
                removeView = false
            )
        }
    }
}
