/*
 * Reports whether a received intent carries the platform's incoming-SMS broadcast action.
 */
package it.tim.mytim.common.extensions

import android.content.Intent
import it.tim.mytim.features.ticketing.common.TicketingSmsReceiver

fun TicketingSmsReceiver.isSmsReceivedIntent(intent: Intent): Boolean =
    intent.action == "android.provider.Telephony.SMS_RECEIVED"
