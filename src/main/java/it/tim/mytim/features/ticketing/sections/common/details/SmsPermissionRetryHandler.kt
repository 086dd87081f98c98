/*
 * Reacts to an SMS permission result with the same branches as the other two SMS permission
 * handlers. On a grant it stops the ticket right away. On a denial with a rationale it shows the
 * dialog tied to dialogListener. Otherwise it shows the missing-permission error tied to
 * fallbackListener.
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

class SmsPermissionRetryHandler(private val controller: BaseController<*, *>,
                                private val dialogListener: PopupDialogController.OnPopupClickListener,
                                private val fallbackListener: PopupDialogController.OnPopupClickListener,
                                private val ticketingController: TicketingDetailController,
                                private val purchasedTicket: PurchasedTicketUiModel): (Permission) -> Unit {
    /**
     * Runs once for each Permission the subscribed stream emits, and chooses its branch from
     * granted first, then shouldShowRequestPermissionRationale.
     */
    override fun invoke(permission: Permission) {

        val strings = StringsManager.getInstance().getStringMap()

        // copy leaves the held purchasedTicket unchanged. Only the copy sent with the SMS carries
        // the current time as its expiration and the STOP status.
        if(permission.granted) {

            ticketingController.sendSMS(
                purchasedTicket.copy(expirationTimestamp = System.currentTimeMillis(), status = PurchaseStatus.STOP),
                ticketingController.getPromoCode(),
                TicketAction.STOP
            )
        }
        else if (permission.shouldShowRequestPermissionRationale) {
            // The rationale flag is true when the user denied the request without choosing not to
            // be asked again.
            val dialogTitle = strings?.get("Ticketing_Permission_Dialog_Title") ?: ""
            val dialogMessage = strings?.get("Ticketing_Permission_Dialog_Message") ?: ""
            val dialogButton = strings?.get("Ticketing_Permission_Dialog_Button") ?: ""

            controller.setRootInAncestors(PopupDialogController.create(PopupDialogUiModel(dialogTitle, dialogMessage, dialogButton), dialogListener), removeView = false)
        }
        else {

            // This branch is reached when the request was denied and no rationale applies, which
            // on Android means the user chose not to be asked again.
            val smsError = StringsManager.getInstance().getErrorStrings("Ticketing_Missing_SMS_Permission")

            controller.setRootInAncestors(PopupDialogController.create(PopupDialogUiModel(smsError.title?: "",
                smsError.message ?: "",
                smsError.buttonTitle ?: ""),
                fallbackListener), removeView = false)
        }
    }
}
