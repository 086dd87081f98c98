package it.tim.mytim.features.ticketing.sections.ztl

import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel

import org.fenberex.obfuscated.ControllerDialogs
import org.fenberex.obfuscated.PermissionResult
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import org.fenberex.obfuscated.SimpleBaseController
import org.fenberex.obfuscated.UiManager

/**
 * Used for the stop request when notifications are off or the device is older than Android 12.
 * Progress is hidden first. Granted runs the pending-purchase check. An explainable denial shows a
 * "Continua" popup with dismissCallback. Any other denial shows a settings popup with
 * settingsCallback.
 */
class StoragePermissionResultHandler(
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

            // dismissCallback asks again, and settingsCallback opens the settings.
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
