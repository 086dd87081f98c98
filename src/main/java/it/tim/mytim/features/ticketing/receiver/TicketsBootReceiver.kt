/*
 * After the device finishes booting, enqueues the ticketing purchase worker with true; any other
 * action, or a null intent, is ignored.
 */
package it.tim.mytim.features.ticketing.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import it.tim.mytim.features.ticketing.common.TicketingPurchaseWorker

class TicketsBootReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED)
            TicketingPurchaseWorker.enqueue(context, true)
    }
}
