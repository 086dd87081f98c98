package it.tim.mytim.features.ticketing.sections.ztl

import android.Manifest
import android.os.Build

import it.tim.mytim.extensions.ConsumerAdapter
import org.fenberex.obfuscated.PermissionRequester
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import org.fenberex.obfuscated.SimpleBaseController

/**
 * Listener of the purchase rationale popup. Its main button asks for the SMS permissions again.
 * The handler gets this callback back, so a further rationale shows the same popup, and
 * DismissDialogCallback for the settings popup.
 */
class PurchaseCallback(
    private val host: SimpleBaseController<*, *>,
    private val controller: ZTLTicketingSummaryController
) : PopupDialogController.Listener {

    override fun onSecondaryCtaClick() {
        // no-op
    }

    override fun onCloseClick() {
        // no-op
    }

    override fun onMainCtaClick() {
        val dismissCallback = DismissDialogCallback(host)
        host
            .activity
            ?.run {
                PermissionRequester(this).requestEach(
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS,
                    if (Build.VERSION.SDK_INT == 26) Manifest.permission.READ_PHONE_STATE
                    else Manifest.permission.INTERNET
                ).subscribe(
                    ConsumerAdapter(
                        PurchasePermissionResultHandler(
                            host,
                            this@PurchaseCallback,
                            dismissCallback,
                            controller
                        )
                    ),
                    ConsumerAdapter(
                        PurchaseErrorHandler(
                            host
                        )
                    )
                )
            }
            ?: run {
                // With no activity the pending-purchase check runs without asking.
                controller.presenter?.checkPendingPurchases()
            }
    }

    override fun onDismiss() {
        // no-op
    }
}
