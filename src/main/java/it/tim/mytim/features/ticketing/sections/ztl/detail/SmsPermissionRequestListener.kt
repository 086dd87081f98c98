/*
 * Popup click listener that, when its primary button is tapped, asks for the SMS-related runtime
 * permissions and then starts the ticket purchase or explains why it cannot. The combined
 * RxPermissions result picks one of three branches. If everything is granted, entity becomes the
 * controller's pending ticket and startPurchase is called. In the rationale case, a popup bound to
 * this same listener is shown. If permission is denied for good, a popup is shown whose button
 * opens the app settings.
 */
package it.tim.mytim.features.ticketing.sections.ztl.detail

import android.os.Build

import it.tim.mytim.database.entity.TicketPurchasedEntity
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel

import it.tim.mytim.core.BaseController
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.utils.StringsManager
import com.tbruyelle.rxpermissions2.RxPermissions
import it.tim.mytim.extensions.openAppSettings
import it.tim.mytim.extensions.pushController

class SmsPermissionRequestListener(
    private val fragment: BaseController<*, *>,
    private val controller: ZTLTicketingDetailController,
    private val entity: TicketPurchasedEntity
) : PopupDialogController.OnPopupClickListener {
    override fun onCloseClick() {

    }

    /**
     * Only the primary button acts; close, secondary and dismiss do nothing, so the user can leave
     * the popup without any request being made.
     */
    override fun onPrimaryButtonClick() {
        // Listener for the settings popup: its primary button opens this app's system settings
        // page, and every other popup event is ignored.
        val settingsListener = object : PopupDialogController.OnPopupClickListener {
            override fun onCloseClick() {
                // none
            }

            override fun onPrimaryButtonClick() {
                fragment.openAppSettings()
            }

            override fun onSecondaryButtonClick() {
                // none
            }

            override fun onDismiss() {
                // none
            }

        }


        // The let block returns the non-null Disposable from subscribe, so the run fallback
        // executes only when fragment has no activity.
        fragment.activity?.let {
            RxPermissions(it).requestEachCombined(
                android.Manifest.permission.SEND_SMS, // Manifest richiesto per l'invio dell'SMS
                android.Manifest.permission.RECEIVE_SMS, // Manifest richiesto per la ricezione dell'SMS
                android.Manifest.permission.READ_SMS, // Manifest richiesto per la lettura dell'SMS
                // Su API 26 si richiede READ_PHONE_STATE al posto di INTERNET
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
                    android.Manifest.permission.READ_PHONE_STATE
                else android.Manifest.permission.INTERNET
            ).subscribe(
                { result ->
                    /**
                     * Nascondo il loading sempre
                     */
                    fragment.hideLoading()

                    when {
                        // requestEachCombined emits one Permission for the whole set. It is
                        // granted only if every permission was granted; otherwise, its rationale
                        // flag is set if any denied permission can still be asked about.
                        result.granted -> {
                            ZTLTicketingDetailController.setPendingTicket(controller, entity)
                            (controller.listener as ZTLTicketingDetailListener?)?.startPurchase()
                        }
                        // Passing this listener again means that tapping Continue runs
                        // onPrimaryButtonClick once more, repeating the whole permission request.
                        result.shouldShowRequestPermissionRationale -> {
                            fragment.pushController(
                                PopupDialogController.create(
                                    PopupDialogUiModel(
                                        "Attenzione",
                                        "Per acquistare un biglietto, consenti a ExampleApp di accedere agli SMS e alle notifiche.",
                                        "Continua"
                                    ),
                                    this@SmsPermissionRequestListener
                                )
                            )
                        }
                        else -> {
                            // The system will no longer show its own dialog here, so the popup
                            // sends the user to the app settings through settingsListener.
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
                },
                {
                    // Error path of the permission stream: it shows the generic error text from
                    // StringsManager, keyed by Generic_Error.
                    fragment.showError(
                        StringsManager.instance.getErrorStrings("Generic_Error"),
                        "Generic_Error"
                    )
                }
            )

        } ?: run {
            // With no activity, no permission is requested at all: the ticket is set as pending
            // and the purchase starts straight away.
            ZTLTicketingDetailController.setPendingTicket(controller, entity)
            (controller.listener as ZTLTicketingDetailListener?)?.startPurchase()
        }
    }

    override fun onSecondaryButtonClick() {

    }

    override fun onDismiss() {

    }
}
