/*
 * Receives system broadcasts, keeps only SMS-received intents whose parsed message has a non-blank
 * sender and a non-blank body, and hands each accepted message to a background worker. Any check
 * that fails ends onReceive silently.
 */
package it.tim.mytim.features.ticketing.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import it.tim.mytim.common.extensions.isSmsReceivedIntent
import it.tim.mytim.common.helpers.TicketsSMSManager
import it.tim.mytim.features.ticketing.common.worker.TicketingReceivedSMSParserWorker
import timber.log.Timber

class TicketingSmsReceiver : BroadcastReceiver() {
    companion object {
        private val TAG = TicketingSmsReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent) {
        Timber.tag(TAG).e("Event received")
        if (!isSmsReceivedIntent(intent)) {
            return
        }

        val extras = intent.extras ?: return
        val info = TicketsSMSManager.parseSmsInfo(extras) ?: return
        val sender = info.sender
        if (sender.isNullOrBlank()) {
            return
        }
        val body = info.body
        if (body.isNullOrBlank()) {
            return
        }

        Timber.tag(TAG)
            .e("SMS: $info")
        // The receive time is taken here, when the broadcast arrives, and passed to the worker
        // with the parsed message.
        TicketingReceivedSMSParserWorker.enqueue(context, info, System.currentTimeMillis())
    }
}
