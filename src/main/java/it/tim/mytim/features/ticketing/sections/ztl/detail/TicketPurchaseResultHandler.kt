/*
 * Function object that turns a combined RxPermissions result into the next purchase step. It
 * mirrors the subscriber in SmsPermissionRequestListener, except that the caller supplies both
 * popup listeners. It always hides the loading first, then takes exactly one branch. If access is
 * granted, it stores entity as the controller's pending ticket and starts the purchase. In the
 * rationale case, it shows the Continue popup wired to continueListener. For any other denial, it
 * shows the settings popup wired to settingsListener.
 */
package it.tim.mytim.features.ticketing.sections.ztl.detail

import it.tim.mytim.database.entity.TicketPurchasedEntity
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel

import kotlin.jvm.internal.Lambda

import it.tim.mytim.core.BaseController
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.extensions.pushController
import com.tbruyelle.rxpermissions2.Permission

class TicketPurchaseResultHandler(
    private val fragment: BaseController<*, *>,
    private val continueListener: PopupDialogController.OnPopupClickListener,
    private val settingsListener: PopupDialogController.OnPopupClickListener,
    private val controller: ZTLTicketingDetailController,
    private val entity: TicketPurchasedEntity
) : Lambda<Unit>(1), (Permission) -> Unit {
    override fun invoke(result: Permission) {
        /**
         * Nascondo il loading sempre
         */
        fragment.hideLoading()

        when {
            result.granted -> {
                // The pending ticket is set before startPurchase, so the controller already holds
                // entity when the purchase flow begins.
                ZTLTicketingDetailController.setPendingTicket(controller, entity)
                (controller.listener as ZTLTicketingDetailListener?)?.startPurchase()
            }
            // This case is checked only after granted is false. It holds when a denied permission
            // can still be requested, so the popup offers Continue rather than the settings route.
            result.shouldShowRequestPermissionRationale -> {
                fragment.pushController(
                    PopupDialogController.create(
                        PopupDialogUiModel(
                            "Attenzione",
                            "Per acquistare un biglietto, consenti a ExampleApp di accedere agli SMS e alle notifiche.",
                            "Continua"
                        ),
                        continueListener
                    )
                )
            }
            else -> {
                // This case is reached when access is denied and the system will no longer prompt,
                // which leaves the app settings as the only way to grant it.
                fragment.pushController(
                    PopupDialogController.create(
                        PopupDialogUiModel(
                            "Attenzione",
                            "Per acquistare un biglietto, consenti a ExampleApp di accedere agli SMS e alle notifiche. Tocca Impostazioni > Autorizzazioni e attiva il permesso per gli SMS e le notifiche.",
                            "Vai alle impostazioni"
                        ),
                        settingsListener
                    )
                )
            }
        }
    }
}
