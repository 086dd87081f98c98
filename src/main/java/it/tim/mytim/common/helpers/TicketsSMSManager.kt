/*
 * Sends ticket-related SMS messages through the platform SmsManager and parses incoming SMS
 * bundles by delegating to SmsUtilsTicketing. sendSms checks its inputs first, then picks how to
 * obtain the SmsManager from the API level, then sends one text message.
 */
package it.tim.mytim.common.helpers

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.SmsManager
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.mytim.features.ticketing.common.SmsUtilsTicketing
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object TicketsSMSManager : KoinComponent {

    fun parseSmsInfo(bundle: Bundle): SmsUtilsTicketing.SmsInfo = SmsUtilsTicketing.parseIncomingSms(bundle)

    @Throws(IllegalArgumentException::class)
    fun sendSms(
        destinationAddress: String,
        srcAddress: String? = null,
        text: String,
        ticket: PurchasedTicketUiModel,
        sentIntent: PendingIntent? = null,
        deliveryIntent: PendingIntent? = null
    ) {
        // Blank input fails before any system service is looked up, so callers must catch
        // IllegalArgumentException.
        if (destinationAddress.isBlank()) throw IllegalArgumentException("Invalid destinationAddress")

        if (text.isBlank()) throw IllegalArgumentException("Invalid text")

        // On Android 12 (S) and above, the manager comes from the application Context that Koin
        // injects; older versions use the static default instance.
        val smsManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            inject<Context>().value.applicationContext.getSystemService(SmsManager::class.java)
        } else {
            SmsManager.getDefault()
        }

        // If the service lookup returns null, nothing is sent and no error is raised; null intents
        // mean no sent or delivery callbacks.
        smsManager?.sendTextMessage(destinationAddress, srcAddress, text, sentIntent, deliveryIntent)
    }
}
