/*
 * Broadcast receiver for ticket alarms that hands each alarm with a purchase id to
 * TicketingAlarmWorker.
 */
package it.tim.mytim.features.ticketing.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import it.tim.mytim.features.ticketing.common.worker.TicketingAlarmWorker
import timber.log.Timber

class TicketingAlarmReceiver : BroadcastReceiver() {

    companion object {
        private val TAG: String = TicketingAlarmReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.tag(TAG).e("Ticket alarm event received")
        val idAcquisto = intent.getStringExtra("extra_smsticketing_acquisto")
        // A missing or empty purchase id enqueues nothing. A null action is passed to the worker
        // as an empty string.
        if (!idAcquisto.isNullOrEmpty()) {
            val action = intent.action
            TicketingAlarmWorker.enqueue(context, idAcquisto, action ?: "")
        }
    }
}
