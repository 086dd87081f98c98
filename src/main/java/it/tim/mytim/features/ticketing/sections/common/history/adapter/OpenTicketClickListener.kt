/*
 * Click handler that asks the adapter's listener to open the QR code URL of the ticket model it
 * holds.
 */
package it.tim.mytim.features.ticketing.sections.common.history.adapter

import android.view.View
import it.tim.domain.models.ticketing.PurchasedTicketUiModel

internal class OpenTicketClickListener(
    private val adapter: TicketsHistoryAdapter,
    private val model: PurchasedTicketUiModel,
) : (View) -> Unit{

    override fun invoke(view: View) {
        adapter.listener.openUrl(model.qrCodeUrl)
    }
}
