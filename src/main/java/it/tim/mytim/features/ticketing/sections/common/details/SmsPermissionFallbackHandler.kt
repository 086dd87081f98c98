/*
 * Turns the result of an SMS permission request into either a stopped ticket or a popup. The class
 * is a (Permission) -> Unit, so it can be wrapped in an RxJava Consumer and subscribed to a
 * permission stream, and each emitted Permission takes one of three branches. A grant sends the
 * STOP SMS through ticketingController. A denial that still allows a rationale shows the
 * permission dialog tied to dialogListener. Any other denial shows the missing-permission error
 * tied to fallbackListener.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import com.tbruyelle.rxpermissions2.Permission
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.TicketAction
import it.tim.mytim.core.BaseController
import it.tim.mytim.extensions.setRootInAncestors
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.utils.StringsManager

/**
 * The constructor values are kept for the handler's lifetime, so every invocation works on the
 * same purchasedTicket snapshot and the same listeners.
 */
class SmsPermissionFallbackHandler(private val controller: BaseController<*, *>,
                                   private val dialogListener: PopupDialogController.OnPopupClickListener,
                                   private val fallbackListener: PopupDialogController.OnPopupClickListener,
                                   private val ticketingController: TicketingDetailController,
                                   private val purchasedTicket: PurchasedTicketUiModel): (Permission) -> Unit{
    override fun invoke(permission: Permission) {

        val strings = StringsManager.getInstance().getStringMap()

        if(permission.granted) {

            ticketingController.sendSMS(
                purchasedTicket.copy(expirationTimestamp = System.currentTimeMillis(), status = PurchaseStatus.STOP),
                ticketingController.getPromoCode(),
                TicketAction.STOP
            )
        }
        else if (permission.shouldShowRequestPermissionRationale) {
            // A null string map or a missing key gives an empty string, so the popup is still
            // built, only with blank text.
            val dialogTitle = strings?.get("Ticketing_Permission_Dialog_Title") ?: ""
            val dialogMessage = strings?.get("Ticketing_Permission_Dialog_Message") ?: ""
            val dialogButton = strings?.get("Ticketing_Permission_Dialog_Button") ?: ""

            controller.setRootInAncestors(PopupDialogController.create(PopupDialogUiModel(dialogTitle, dialogMessage, dialogButton), dialogListener), removeView = false)
        }
        else {

            val smsError = StringsManager.getInstance().getErrorStrings("Ticketing_Missing_SMS_Permission")

            controller.setRootInAncestors(PopupDialogController.create(PopupDialogUiModel(smsError.title?: "",
                smsError.message ?: "",
                smsError.buttonTitle ?: ""),
                fallbackListener), removeView = false)
        }
    }
}
