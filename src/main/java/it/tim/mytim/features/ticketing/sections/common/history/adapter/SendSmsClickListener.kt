/*
 * Click handler that opens an SMS compose screen addressed to the ticket provider's phone number.
 * When a default SMS app is set, the intent targets it. Any exception goes to the adapter's
 * failure callback.
 */
package it.tim.mytim.features.ticketing.sections.common.history.adapter

import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import android.view.View
import com.google.android.material.button.MaterialButton
import it.tim.domain.models.ticketing.PurchasedTicketUiModel

internal class SendSmsClickListener(
    private val button: MaterialButton,
    private val model: PurchasedTicketUiModel,
    private val adapter: TicketsHistoryAdapter
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The context comes from the stored button rather than from the clicked view argument.
        val context = button.context
        val phoneNumber = model.providerPhoneNumber
        // The callback is read once, before the attempt, so it is the one that runs on failure.
        val failureCallback = adapter.smsFailureCallback

        try {
            // The smsto: scheme with ACTION_SENDTO opens a compose screen for that recipient,
            // rather than sending the message.
            val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber"))
            
            val defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context)
            // Target the default SMS app when one is set
            if (defaultSmsPackageName != null) {
                sendIntent.setPackage(defaultSmsPackageName)
            }
            context.startActivity(sendIntent)
        } catch (e: Exception) {
            // This is reached if startActivity throws, for example when no activity handles the
            // intent, so the click does not crash the app.
            failureCallback()
        }
    }
}
