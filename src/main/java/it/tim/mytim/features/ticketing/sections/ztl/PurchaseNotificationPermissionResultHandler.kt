/*
 * Maps the combined SMS permission result of the buy button's first route into the next step. That
 * route is taken when notifications are enabled on Android 12 or later and exact alarms are
 * allowed. A grant goes on to the pending-purchase check, and each denial pushes a popup.
 */
package it.tim.mytim.features.ticketing.sections.ztl

import it.tim.mytim.extensions.pushController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel

import com.tbruyelle.rxpermissions2.Permission
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.core.BaseController

class PurchaseNotificationPermissionResultHandler(
    private val host: BaseController<*, *>,
    private val dismissCallback: PopupDialogController.OnPopupClickListener,
    private val settingsCallback: PopupDialogController.OnPopupClickListener,
    private val controller: ZTLTicketingSummaryController
) : (Permission) -> Unit {

    /**
     * hideLoading runs before the branch, so no outcome leaves the loading state on.
     */
    override fun invoke(permission: Permission) {
        host.hideLoading()
        when {
            permission.granted -> {
                // A missing presenter makes this a no-op.
                controller.presenter?.checkPendingPurchases()
            }

            // Explainable denial: dismissCallback is PurchaseCallback here, so confirming asks for
            // the permissions again.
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
                // Permanent denial: settingsCallback, a DismissCallback here, opens the app
                // settings on confirm.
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
