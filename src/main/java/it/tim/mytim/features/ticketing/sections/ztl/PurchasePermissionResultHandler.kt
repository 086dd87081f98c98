package it.tim.mytim.features.ticketing.sections.ztl

import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel

import org.fenberex.obfuscated.ControllerDialogs
import org.fenberex.obfuscated.PermissionResult
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import org.fenberex.obfuscated.SimpleBaseController
import org.fenberex.obfuscated.UiManager

/**
 * Handles one permission result asked again from the purchase rationale popup. Progress is hidden
 * first. Granted runs the pending-purchase check. An explainable denial shows the "Continua" popup
 * with dismissCallback. Any other denial shows the settings popup with settingsCallback.
 */
class PurchasePermissionResultHandler(
    private val host: SimpleBaseController<*, *>,
    private val dismissCallback: PopupDialogController.Listener,
    private val settingsCallback: PopupDialogController.Listener,
    private val controller: ZTLTicketingSummaryController
) : (PermissionResult) -> Unit {

    override fun invoke(permission: PermissionResult) {
        UiManager.getInstance().hideProgress()
        when {
            permission.granted -> {
                controller.presenter?.checkPendingPurchases()
            }

            // Here dismissCallback is the PurchaseCallback that asks again, and settingsCallback
            // opens the settings.
            permission.shouldShowRationale -> {
                ControllerDialogs.showPopup(
                    host,
                    PopupDialogController.newInstance(
                        PopupDialogUiModel(
                            title = "Attenzione",
                            copy = "Per acquistare un biglietto, " +
                                "consenti a CityPass di accedere agli SMS e alle notifiche.",
                            mainCtaText = "Continua"
                        ),
                        dismissCallback
                    ),
                    popStyle = false
                )
            }

            else -> {
                ControllerDialogs.showPopup(
                    host,
                    PopupDialogController.newInstance(
                        PopupDialogUiModel(
                            title = "Attenzione",
                            copy = "Per acquistare un biglietto, " +
                                "consenti a CityPass di accedere agli SMS e alle notifiche. " +
                                "Tocca Impostazioni > Autorizzazioni e attiva il permesso " +
                                "per gli SMS e le notifiche.",
                            mainCtaText = "Vai alle impostazioni"
                        ),
                        settingsCallback
                    ),
                    popStyle = false
                )
            }
        }
    }
}
