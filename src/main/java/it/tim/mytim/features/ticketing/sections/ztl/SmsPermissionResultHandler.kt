/*
 * Handles the combined SMS permission result that SmsPermissionCallback receives when it asks
 * again. A grant goes on to the pending-purchase check. A denial that may still be explained shows
 * a popup for dismissCallback, and a permanent denial shows one for settingsCallback.
 */
package it.tim.mytim.features.ticketing.sections.ztl

import it.tim.mytim.extensions.pushController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel

import com.tbruyelle.rxpermissions2.Permission
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.core.BaseController

/**
 * SmsPermissionCallback passes itself as dismissCallback and a DismissCallback as
 * settingsCallback.
 */
class SmsPermissionResultHandler(
    private val host: BaseController<*, *>,
    private val dismissCallback: PopupDialogController.OnPopupClickListener,
    private val settingsCallback: PopupDialogController.OnPopupClickListener,
    private val controller: ZTLTicketingSummaryController
) : (Permission) -> Unit {

    override fun invoke(permission: Permission) {
        // Before the branch, so the loading state ends for grants and denials alike.
        host.hideLoading()
        when {
            permission.granted -> {
                // No-op without a presenter.
                controller.presenter?.checkPendingPurchases()
            }

            // This popup's confirm goes back to SmsPermissionCallback, which requests again; the
            // loop ends only on a grant or a permanent denial.
            permission.shouldShowRequestPermissionRationale -> {
                host.pushController(
                    PopupDialogController.create(
                        PopupDialogUiModel(
                            title = "Attenzione",
                            description = "Per acquistare un biglietto, " +
                                "consenti a CityPass di accedere agli SMS e alle notifiche.",
                            btnConfirmMessage = "Continua"
                        ),
                        dismissCallback
                    )
                )
            }

            else -> {
                // Permanent denial: the confirm opens the app settings through DismissCallback.
                host.pushController(
                    PopupDialogController.create(
                        PopupDialogUiModel(
                            title = "Attenzione",
                            description = "Per acquistare un biglietto, " +
                                "consenti a CityPass di accedere agli SMS e alle notifiche. " +
                                "Tocca Impostazioni > Autorizzazioni e attiva il permesso " +
                                "per gli SMS e le notifiche.",
                            btnConfirmMessage = "Vai alle impostazioni"
                        ),
                        settingsCallback
                    )
                )
            }
        }
    }
}
