/*
 * Click handler that asks the adapter listener to open the model's QR code URL, the same behaviour
 * as OpenTicketClickListener.
 */
package it.tim.mytim.features.ticketing.sections.common.history.adapter

import android.view.View
import it.tim.domain.models.ticketing.PurchasedTicketUiModel

internal class OpenTicketFromButtonClickListener(
    private val adapter: TicketsHistoryAdapter,
    private val model: PurchasedTicketUiModel,
) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.listener.openUrl(model.qrCodeUrl)
    }
}
