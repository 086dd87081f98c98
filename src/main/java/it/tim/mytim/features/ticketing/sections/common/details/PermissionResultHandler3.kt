/*
 * Routes one permission result from RxPermissions to the next step on the ticketing detail screen.
 * If granted, the detail presenter checks pending purchases. If denied but still askable, a
 * rationale popup is shown with rationaleListener. Any other denial shows the missing SMS
 * permission popup with appSettingsListener. Both popups are pushed with removeView false, so the
 * current view stays beneath the dialog.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import com.tbruyelle.rxpermissions2.Permission

import it.tim.mytim.core.BaseController
import it.tim.mytim.extensions.pushController
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.utils.StringsManager

class PermissionResultHandler3(
    private val controller: BaseController<*, *>,
    private val rationaleListener: PopupDialogController.OnPopupClickListener,
    private val appSettingsListener: PopupDialogController.OnPopupClickListener,
    private val ticketingController: TicketingDetailController
) : (Permission) -> Unit {
    
    override fun invoke(permission: Permission) {
        handlePermission(permission)
    }
    
    private fun handlePermission(permission: Permission) {
        // stringMap may be null; each popup text then falls back to an empty string, and null
        // fields of the error strings fall back in the same way.
        val map = StringsManager.getInstance().stringMap
        // The when tests run top to bottom, so the else branch is reached only by a result that is
        // not granted and whose shouldShowRequestPermissionRationale is false.
        when {
            // Casting to a nullable type means a null presenter skips the check without throwing;
            // a non-null presenter of another type would throw.
            permission.granted -> {
                // Permission granted
                val presenter = ticketingController.presenter as TicketingDetailContract.Presenter?
                presenter?.checkPendingPurchases()
            }
            // This popup takes its three texts from the plain string map rather than from the
            // error strings.
            permission.shouldShowRequestPermissionRationale -> {
                // Permission denied but can be requested
                controller.pushController(
                    PopupDialogController.create(
                        PopupDialogUiModel(
                            title = map?.get("Ticketing_Permission_Dialog_Title") ?: "",
                            description = map?.get("Ticketing_Permission_Dialog_Message") ?: "",
                            btnConfirmMessage = map?.get("Ticketing_Permission_Dialog_Button") ?: ""
                        ), rationaleListener
                    ),
                    removeView = false
                )
            }
            else -> {
                // Permission permanently denied
                val errorStrings = StringsManager.getInstance().getErrorStrings("Ticketing_Missing_SMS_Permission")
                // This popup takes its title, message and button label from the error strings
                // under Ticketing_Missing_SMS_Permission.
                controller.pushController(
                    PopupDialogController.create(
                        PopupDialogUiModel(
                            title = errorStrings.title ?: "",
                            description = errorStrings.message ?: "",
                            btnConfirmMessage = errorStrings.buttonTitle ?: ""
                        ), appSettingsListener
                    ),
                    removeView = false
                )
            }
        }
    }
}
