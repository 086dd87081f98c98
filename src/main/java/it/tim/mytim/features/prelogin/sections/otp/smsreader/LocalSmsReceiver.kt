package it.tim.mytim.features.prelogin.sections.otp.smsreader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import it.tim.mytim.extensions.extractOtpCode

/**
 * Receives the SMS Retriever broadcast while an OTP screen waits, and hands the OTP code of the
 * message (or the timeout) to the listener.
 */
class LocalSmsReceiver private constructor(private val listener: OnSmsCatchListener) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        @Suppress("DEPRECATION")
        val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS ->
                intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE).extractOtpCode()?.let { listener.onCodeReceived(it) }
            CommonStatusCodes.TIMEOUT -> listener.onSmsTimeout()
        }
    }

    companion object {
        fun create(listener: OnSmsCatchListener) = LocalSmsReceiver(listener)

        fun newInstance(listener: OnSmsCatchListener) = create(listener)
    }
}
