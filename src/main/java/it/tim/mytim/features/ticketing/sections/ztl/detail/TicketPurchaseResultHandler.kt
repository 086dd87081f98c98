package it.tim.mytim.features.ticketing.sections.ztl.detail

import it.tim.mytim.database.entity.TicketPurchasedEntity
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel

import kotlin.jvm.internal.Lambda

import it.tim.mytim.core.BaseController
import org.fenberex.obfuscated.PopupDialog
import org.fenberex.obfuscated.UiManager
import org.fenberex.obfuscated.ZTLTicketingDetailListener
import org.fenberex.obfuscated.showDialog
import org.fenberex.obfuscated.tf7

/**
 * Same branching as SmsPermissionRequestListener, except the caller supplies the "Continua" and
 * settings listeners.
 */
class TicketPurchaseResultHandler(
    private val fragment: BaseController,
    private val continueListener: PopupDialog.Listener,
    private val settingsListener: PopupDialog.Listener,
    private val controller: ZTLTicketingDetailController,
    private val entity: TicketPurchasedEntity
) : Lambda<Unit>(1), (tf7) -> Unit {
    /**
     * The loading indicator is hidden before branching, so it is gone in every outcome.
     */
    override fun invoke(result: tf7) {
        /**
         * Nascondo il loading sempre
         */
        UiManager.getInstance().hideLoading()

        // b is tested before c, so b wins when both are true.
        when {
            result.b -> {
                // The pending ticket must be stored before startPurchase; a null listener leaves
                // only the stored ticket.
                ZTLTicketingDetailController.setPendingTicket(controller, entity)
                (controller.listener as ZTLTicketingDetailListener?)?.startPurchase()
            }
            result.c -> {
                // Not cancelable, so the user must pick "Continua" to reach continueListener.
                fragment.showDialog(
                    PopupDialog.newInstance(
                        PopupDialogUiModel(
                            "Attenzione",
                            "Per acquistare un biglietto, consenti a ExampleApp di accedere agli SMS e alle notifiche.",
                            "Continua"
                        ),
                        continueListener
                    ),
                    cancelable = false
                )
            }
            else -> {
                fragment.showDialog(
                    PopupDialog.newInstance(
                        PopupDialogUiModel(
                            "Attenzione",
                            "Per acquistare un biglietto, consenti a ExampleApp di accedere agli SMS e alle notifiche. Tocca Impostazioni > Autorizzazioni e attiva il permesso per gli SMS e le notifiche.",
                            "Vai alle impostazioni"
                        ),
                        settingsListener
                    ),
                    cancelable = false
                )
            }
        }
    }
}
