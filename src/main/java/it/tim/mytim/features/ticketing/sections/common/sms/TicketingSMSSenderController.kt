/*
 * Runs the purchase of a ticket by SMS and tracks its outcome through broadcasts. Subclasses
 * supply the destination number, message template, ticket, promo code and purchase option, and
 * this class composes and sends the text. The flow runs as follows: showPendingPurchases calls
 * sendSMS, which registers MessageSentReceiver and pushes a wait dialog tagged "TICKETING_DIALOG".
 * When the sent PendingIntent fires, MessageSentReceiver saves the ticket, registers
 * SmsReceivedEventReceiver and starts the dialog countdown. SmsReceivedEventReceiver then reacts
 * to either a control result or the expiry broadcast that onFinish sends when the countdown ends,
 * and updates or removes the dialog found by that tag.
 */
package it.tim.mytim.features.ticketing.sections.common.sms

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import it.tim.domain.models.ticketing.ConfirmationDialogUiModel
import it.tim.domain.models.ticketing.InputType
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketAction
import it.tim.domain.models.ticketing.TicketingSMSUiModel
import it.tim.mytim.common.helpers.TicketsSMSManager
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.hasSimCard
import it.tim.mytim.extensions.findControllerByTag
import it.tim.mytim.extensions.isTopController
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.removeChild
import it.tim.mytim.features.ticketing.common.TicketingController
import it.tim.mytim.features.ticketing.common.TicketingPurchaseWorker
import it.tim.mytim.features.ticketing.custom_components_ticketing.ConfirmationDialogController
import it.tim.mytim.utils.StringsManager
import java.util.Locale
import timber.log.Timber
import org.koin.core.component.KoinComponent

/**
 * Base controller for SMS ticket purchases, picking transport or parking behaviour from
 * uiModel.serviceType; concrete screens only implement the five abstract getters.
 */
abstract class TicketingSMSSenderController<T : TicketingSMSSenderContract.Presenter, K : TicketingSMSUiModel, V : ViewBinding>(args: Bundle? = null) :
    MyTIMController<T, K, V>(args), TicketingSMSSenderContract.View, ConfirmationDialogController.CountDownListener,
    TicketingController,
    KoinComponent {

    companion object {
        /**
         * Log tag shared by this controller and both inner receivers.
         */
        val TAG: String = TicketingSMSSenderController::class.java.simpleName
    }

    /**
     * Holds purchaseTimeout, which MessageSentReceiver passes to the dialog countdown; it stays a
     * default ConfigTicketingUiModel until it is assigned.
     */
    var config: ConfigTicketingUiModel = ConfigTicketingUiModel()
    /**
     * One instance is kept so the same object can be registered and unregistered both on the
     * activity and with LocalBroadcastManager.
     */
    val smsReceivedEventReceiver = SmsReceivedEventReceiver()
    /**
     * One instance is kept so each send can unregister the previous registration before
     * registering again.
     */
    val messageSentReceiver = MessageSentReceiver()

    /**
     * Countdown callback from the wait dialog, which receives this controller as its listener in
     * sendSMS. It sends the expiry action, which SmsReceivedEventReceiver handles as a purchase
     * timeout. If no activity is attached, nothing is sent.
     */
    override fun onFinish() {
        activity?.let {
            it.sendBroadcast(
                Intent(
                    "it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED"
                ).setComponent(ComponentName(it, SmsReceivedEventReceiver::class.java))
            )
        }
    }

    /**
     * Presenter callback deciding whether a purchase may start. Pending purchases block a new SMS.
     * A missing SIM shows an error. Otherwise transport sends without a purchase option and
     * parking passes one. Any other service type does nothing.
     */
    override fun showPendingPurchases(hasPendingPurchases: Boolean) {
        if (hasPendingPurchases) {
            // Schedules the purchase worker so the pending purchases get processed; no SMS is sent
            // in this branch.
            TicketingPurchaseWorker.enqueue(context, false)
            this.showError(
                StringsManager.getInstance().getErrorStrings("Ticketing_Pending_Purchase"),
                "Ticketing_Pending_Purchase"
            )
        } else {
            when {
                // Compares with false so a null context skips this error and falls through to the
                // send branches.
                context?.hasSimCard() == false -> this.showError(
                    StringsManager.getInstance().getErrorStrings("Ticketing_Missing_SIM"),
                    "Ticketing_Missing_SIM"
                )

                // Transport leaves purchaseOption at its null default, so the STOP-specific texts
                // and prefix are never used for it.
                uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT ->
                    sendSMS(
                        getTicket(),
                        getPromoCode()
                    )

                uiModel.serviceType == ServiceProviderUiModel.ServiceType.PARKING -> sendSMS(
                    getTicket(),
                    getPromoCode(),
                    getPurchaseOption()
                )
            }
        }
    }

    /**
     * Validates, in order, the activity, ticket, SMS number and template; the first missing one is
     * logged and shown as Generic_Error. On success it registers the sent receiver and shows the
     * wait dialog before sending, so the sent callback can find both.
     */
    fun sendSMS(ticket: PurchasedTicketUiModel?, promoCode: String = "", purchaseOption: TicketAction? = null) {
        activity?.let {
            if (ticket != null) {
                val smsNumber = getSmsNumber()
                if (smsNumber != null) {
                    val message = getMessageTemplate()
                    if (message != null) {
                        // The action string must match the filter below and the check in
                        // MessageSentReceiver.
                        val intent = Intent("buy_sms_sent_action")
                        // Limits the broadcast to this app's package.
                        intent.setPackage(it.packageName)
                        // The ticket travels in the intent, so MessageSentReceiver can rebuild it
                        // without reading controller state.
                        intent.putExtra("ticket", ticket.toBundle())
                        // The request code comes from the current time truncated to Int, so each
                        // send gets a distinct PendingIntent instead of matching an earlier one
                        // that still carries an older ticket extra. FLAG_IMMUTABLE fixes the
                        // extras at creation.
                        val messageSent = PendingIntent.getBroadcast(
                            it.applicationContext,
                            System.currentTimeMillis().toInt(),
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val intentFilter = IntentFilter("buy_sms_sent_action")
                        // Unregisters any earlier registration of the same receiver; when none
                        // exists the exception is only logged.
                        try {
                            it.unregisterReceiver(messageSentReceiver)
                        } catch (e: Exception) {
                             Timber.tag(
                                TAG
                            ).v(e)
                        }
                        // Registered on the activity context, it stays active until
                        // MessageSentReceiver, sendSMS or onDestroy unregisters it.
                        ContextCompat.registerReceiver(it, messageSentReceiver, intentFilter, 2)

                        val stringMap = StringsManager.getInstance()
                            .getStringMap()
                        // A missing string map or key gives an empty title rather than failing.
                        val dialogTitle = if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT) {
                            stringMap?.get("Ticketing_SMS_Wait_Title_Transport") ?: ""
                        } else {
                            stringMap?.get("Ticketing_SMS_Wait_Title_Parking") ?: ""
                        }
                        // Parking picks a separate text for STOP. For example, parking with
                        // TicketAction.STOP reads "Ticketing_SMS_Wait_Message_Parking_Stop".
                        val dialogMessage = if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT) {
                            stringMap?.get("Ticketing_SMS_Wait_Message_Transport") ?: ""
                        } else if (purchaseOption == TicketAction.STOP) {
                            stringMap?.get("Ticketing_SMS_Wait_Message_Parking_Stop") ?: ""
                        } else {
                            stringMap?.get("Ticketing_SMS_Wait_Message_Parking") ?: ""
                        }

                        // The tag "TICKETING_DIALOG" is how both receivers later find this dialog
                        // to start its countdown, change its content or remove it.
                        pushToAncestorsOrSelf(
                            ConfirmationDialogController.create(
                                ConfirmationDialogUiModel(title = dialogTitle, text = dialogMessage, isForTicketingUI = true),
                                this@TicketingSMSSenderController
                            ), "TICKETING_DIALOG", false)

                        // Chooses the ticket field that matches its input type; other input types
                        // give an empty keyword. Locale.ROOT keeps uppercasing independent of the
                        // device language.
                        val keyword =
                            when (ticket.inputType) {
                                InputType.LICENSE_PLATE -> ticket.licensePlate
                                InputType.LINE          -> ticket.lineNumber
                                InputType.PARKING_SLOT  -> ticket.parkingSlot
                                else                    -> ""
                            }.uppercase(Locale.ROOT)
                        // Without a placeholder the keyword is put in front of the template
                        var smsText = if (message.contains("%s")) {
                            // For example, template "BUY %s" with keyword "AB123CD" gives "BUY
                            // AB123CD", while a template "BUY" gives "AB123CD BUY".
                            message.format(keyword)
                        } else {
                            "$keyword $message"
                        }
                        // A blank promo code, including the default "", leaves the text unchanged.
                        // Parking with promo "X1" turns "AB123CD BUY" into "PARTY AB123CD BUY
                        // TPX1". Transport adds no space after PARTY, so "L1 BUS" becomes "PARTYL1
                        // BUS TPX1".
                        if (promoCode.isNotBlank()) {
                            smsText = if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.PARKING) {
                                "PARTY $smsText TP$promoCode"
                            } else {
                                "PARTY$smsText TP$promoCode"
                            }
                        }
                        // Applied after the promo step, so STOP ends up first, as in "STOP PARTY
                        // AB123CD BUY TPX1".
                        if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.PARKING && purchaseOption == TicketAction.STOP) {
                            smsText = "STOP $smsText"
                        }
                        Timber.tag(TAG).e("Sending SMS $smsText to $smsNumber")
                        // Tracking happens before sending, so the click is recorded even when
                        // sendSms throws.
                        presenter?.trackPurchaseClick(ticket.cityName, ticket.serviceOptionName)
                        try {
                            // The outcome of the send arrives later through messageSent, handled
                            // by MessageSentReceiver.
                            TicketsSMSManager.sendSms(smsNumber, text = smsText, ticket = ticket, sentIntent = messageSent)
                        } catch (e: Exception) {
                             Timber.tag(
                                TAG
                            ).v(e)
                            // Only the error is shown here; the wait dialog pushed above is left
                            // as it is.
                            this@TicketingSMSSenderController.showError(
                                StringsManager.getInstance().getErrorStrings("Generic_Error"),
                                "Generic_Error"
                            )
                        }
                    } else {
                        Timber.tag(TAG)
                            .e("Missing SMS text")
                        this@TicketingSMSSenderController.showError(
                            StringsManager.getInstance().getErrorStrings("Generic_Error"),
                            "Generic_Error"
                        )
                    }
                } else {
                    Timber.tag(TAG)
                        .e("Missing SMS destination")
                    this@TicketingSMSSenderController.showError(
                        StringsManager.getInstance().getErrorStrings("Generic_Error"),
                        "Generic_Error"
                    )
                }
            } else {
                Timber.tag(TAG).e("Missing ticket")
                this@TicketingSMSSenderController.showError(
                    StringsManager.getInstance().getErrorStrings("Generic_Error"),
                    "Generic_Error"
                )
            }
        } ?: run {
            Timber.tag(
                TAG
            ).e("Missing activity")
            this@TicketingSMSSenderController.showError(
                StringsManager.getInstance().getErrorStrings("Generic_Error"),
                "Generic_Error"
            )
        }
    }

    /**
     * Each of the three registrations is removed in its own try block, so a receiver that is not
     * registered does not stop the others from being removed.
     */
    override fun onDestroy() {
        try {
            activity?.unregisterReceiver(messageSentReceiver)
        } catch (e: Exception) {
             Timber.tag(TAG).v(e)
        }
        try {
            activity?.unregisterReceiver(smsReceivedEventReceiver)
        } catch (e: Exception) {
             Timber.tag(TAG).v(e)
        }
        try {
            activity?.let { LocalBroadcastManager.getInstance(it.applicationContext).unregisterReceiver(smsReceivedEventReceiver) }
        } catch (e: Exception) {
             Timber.tag(TAG).v(e)
        }
        super.onDestroy()
    }

    /**
     * A null result stops sendSMS with Generic_Error.
     */
    abstract fun getSmsNumber(): String?
    abstract fun getMessageTemplate(): String?
    abstract fun getTicket(): PurchasedTicketUiModel?
    abstract fun getPromoCode(): String
    /**
     * Read for parking sends and again by both receivers to choose texts and the saved ticket
     * status.
     */
    abstract fun getPurchaseOption(): TicketAction?


    inner class SmsReceivedEventReceiver : BroadcastReceiver() {
        // Handles the expiry and control actions and ignores any other. Both handled branches
        // first unregister from the activity and LocalBroadcastManager, so at most one outcome is
        // processed per registration.
        override fun onReceive(context: Context, intent: Intent) {
            Timber.tag(TAG).e("SMS received event listener")
            // Read once and shared by the completion texts below.
            val stringMap = StringsManager.getInstance().getStringMap()
            // Timeout branch: it stops listening, schedules the purchase worker, closes the wait
            // dialog, then shows the timeout error.
            if ("it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED" == intent.action) {
                Timber.tag(TAG).e("Purchase timeout")
                try {
                    activity?.unregisterReceiver(this@TicketingSMSSenderController.smsReceivedEventReceiver)
                } catch (e: Exception) {
                     Timber.tag(
                        TAG
                    ).v(e)
                }
                try {
                    activity?.let {
                        LocalBroadcastManager.getInstance(it.applicationContext)
                            .unregisterReceiver(this@TicketingSMSSenderController.smsReceivedEventReceiver)
                    }
                } catch (e: Exception) {
                     Timber.tag(
                        TAG
                    ).v(e)
                }
                // Lets the worker take over a purchase whose result did not arrive in time.
                TicketingPurchaseWorker.enqueue(context, false)
                // Removes the dialog before showing the error so the error is not left beneath it.
                this@TicketingSMSSenderController.findControllerByTag("TICKETING_DIALOG")?.let {
                    this@TicketingSMSSenderController.removeChild(it)
                }
                this@TicketingSMSSenderController.showError(
                    StringsManager.getInstance().getErrorStrings("Ticketing_SMS_Receive_Timeout"),
                    "Ticketing_SMS_Receive_Timeout"
                )
            } else if ("it.ixdevex.timpersonal.smsticketing.TICKET_CONTROL" == intent.action) {
                // Control branch: the result comes from the boolean extra, and a missing extra
                // counts as failure.
                Timber.tag(TAG)
                    .e("Purchase completed")
                try {
                    activity?.unregisterReceiver(this@TicketingSMSSenderController.smsReceivedEventReceiver)
                } catch (e: Exception) {
                     Timber.tag(
                        TAG
                    ).v(e)
                }
                try {
                    activity?.let {
                        LocalBroadcastManager.getInstance(it.applicationContext)
                            .unregisterReceiver(this@TicketingSMSSenderController.smsReceivedEventReceiver)
                    }
                } catch (e: Exception) {
                     Timber.tag(
                        TAG
                    ).v(e)
                }
                // Success keeps the wait dialog open and replaces its title, message and button
                // with completion texts chosen by service type.
                if (intent.getBooleanExtra("purchase_success_extra_key", false)) {
                    Timber.tag(TAG).e("Purchase ok: show TYP")
                    this@TicketingSMSSenderController.findControllerByTag("TICKETING_DIALOG")
                        ?.let { controller ->
                            (controller as? ConfirmationDialogController)?.setContent(
                                stringMap?.get(
                                    if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT) {
                                        "Ticketing_SMS_Complete_Title_Transport"
                                    } else {
                                        "Ticketing_SMS_Complete_Title_Parking"
                                    }
                                ) ?: "",
                                (if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT && this@TicketingSMSSenderController.getTicket()?.isAtacService == true) {
                                    ""
                                } else if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT) {
                                    // Reached for transport tickets whose isAtacService is not
                                    // true; those with true get an empty message.
                                    stringMap?.get("Ticketing_SMS_Complete_Message_Transport")
                                } else if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.PARKING && this@TicketingSMSSenderController.getPurchaseOption() == TicketAction.STOP) {
                                    // Parking STOP is checked before general parking, so stop
                                    // purchases get their own completion message.
                                    stringMap?.get("Ticketing_SMS_Complete_Message_Parking_Stop")
                                } else if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.PARKING) {
                                    stringMap?.get("Ticketing_SMS_Complete_Message_Parking")
                                } else {
                                    ""
                                }) ?: "",
                                stringMap?.get(
                                    if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT) {
                                        "Ticketing_SMS_Complete_Button_Transport_Android"
                                    } else {
                                        "Ticketing_SMS_Complete_Button_Parking_Android"
                                    }
                                ) ?: ""
                            )
                        }
                } else {
                    // Failure branch: it schedules the worker and removes the dialog, but shows
                    // the error only while this controller is on top.
                    TicketingPurchaseWorker.enqueue(context, false)
                    this@TicketingSMSSenderController.findControllerByTag("TICKETING_DIALOG")
                        ?.let { controller ->
                            this@TicketingSMSSenderController.removeChild(controller)
                        }
                    if (this@TicketingSMSSenderController.isTopController()) {
                        val errorStrings = StringsManager.getInstance()
                            .getErrorStrings("Ticketing_SMS_Receive_Error")
                        val stringExtra: String? =
                            intent.getStringExtra("purchase_error_message_extra_key")
                        // A non-blank message from the broadcast replaces the default text on the
                        // fetched error strings object before it is shown.
                        if (stringExtra != null && !stringExtra.isBlank()) {
                            errorStrings.message = stringExtra
                        }
                        this@TicketingSMSSenderController.showError(
                            errorStrings,
                            "Ticketing_SMS_Receive_Error"
                        )
                    }
                }
            }
        }
    }

    /**
     * Receives the result of the sent PendingIntent created in sendSMS.
     */
    inner class MessageSentReceiver : BroadcastReceiver() {
        /**
         * Acts only on "buy_sms_sent_action" and unregisters itself first, so each send is handled
         * once.
         */
        override fun onReceive(context: Context, intent: Intent) {
            Timber.tag(TAG)
                .e("onReceive MessageSentReceiver")
            if ("buy_sms_sent_action" == intent.action) {
                try {
                    activity?.unregisterReceiver(this@TicketingSMSSenderController.messageSentReceiver)
                } catch (e: Exception) {
                     Timber.tag(
                        TAG
                    ).v(e)
                }
                // The result code reports whether the SMS left the device; anything other than
                // RESULT_OK goes to the send-failure branch.
                if (getResultCode() == Activity.RESULT_OK) {
                    // Without the ticket bundle nothing is saved, no listener is registered and
                    // the countdown does not start.
                    val bundle = intent.getBundleExtra("ticket")
                    if (bundle != null) {
                        // Reads the ticket under "DATA"; when it is absent a new instance from the
                        // no-argument constructor is used instead.
                        val ticket = (bundle.getParcelableCompat<PurchasedTicketUiModel>(
                            "DATA",
                            PurchasedTicketUiModel::class.java
                        ) ?: PurchasedTicketUiModel::class.java.newInstance()) as PurchasedTicketUiModel
                        Toast.makeText(
                            context,
                            StringsManager.getInstance().getStringMap()
                                ?.get("Ticketing_SMS_Sent_Toast") ?: "",
                            Toast.LENGTH_LONG
                        ).show()
                        // RENEW is checked before STOP, using either the ticket status or the
                        // current purchase option. For example, a ticket with status STOP and
                        // option RENEW is saved as RENEW. Renew and stop keep the ticket id and
                        // set the expiration to now. Any other case builds a PENDING ticket with
                        // an id from resolveTicketId and both timestamps set to now.
                        val savedTicket: PurchasedTicketUiModel =
                            if (ticket.status == PurchaseStatus.RENEW ||
                                getPurchaseOption() == TicketAction.RENEW
                            ) {
                                Timber.tag(
                                    TAG
                                ).e("Renewing ticket")
                                ticket.copy(
                                    expirationTimestamp = System.currentTimeMillis(),
                                    status = PurchaseStatus.RENEW
                                )
                            } else if (ticket.status == PurchaseStatus.STOP ||
                                getPurchaseOption() == TicketAction.STOP) {
                                Timber.tag(
                                    TAG
                                ).e("Stopping ticket")
                                ticket.copy(
                                    expirationTimestamp = System.currentTimeMillis(),
                                    status = PurchaseStatus.STOP
                                )
                            } else {
                                val currentTimeMillis =
                                    System.currentTimeMillis()
                                ticket.copy(
                                    id = PurchasedTicketUiModel.resolveTicketId(currentTimeMillis, ticket),
                                    purchaseTimestamp = currentTimeMillis,
                                    expirationTimestamp = currentTimeMillis,
                                    status = PurchaseStatus.PENDING
                                )
                            }
                        // Saved before listening for the outcome, so the ticket exists when a
                        // result arrives.
                        presenter?.saveData(savedTicket)
                        // The expiry action is registered on the activity and the control action
                        // with LocalBroadcastManager, so a control result is only seen when it is
                        // sent as a local broadcast.
                        val intentFilter = IntentFilter(
                            "it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED"
                        )
                        val intentFilter2 = IntentFilter(
                            "it.ixdevex.timpersonal.smsticketing.TICKET_CONTROL"
                        )
                        // Removes earlier registrations from both places before registering again;
                        // failures are logged at error level here.
                        try {
                            activity?.unregisterReceiver(this@TicketingSMSSenderController.smsReceivedEventReceiver)
                        } catch (e: Exception) {
                             Timber.tag(
                                TAG
                            ).e(e)
                        }
                        try {
                            activity?.let {
                                LocalBroadcastManager.getInstance(it)
                                    .unregisterReceiver(this@TicketingSMSSenderController.smsReceivedEventReceiver)
                            }
                        } catch (e: Exception) {
                             Timber.tag(
                                TAG
                            ).e(e)
                        }
                        this@TicketingSMSSenderController.activity?.let {
                            ContextCompat.registerReceiver(
                                it,
                                this@TicketingSMSSenderController.smsReceivedEventReceiver,
                                intentFilter,
                                2
                            )
                            LocalBroadcastManager.getInstance(it.applicationContext).registerReceiver(
                                this@TicketingSMSSenderController.smsReceivedEventReceiver,
                                intentFilter2
                            )
                        }

                        // Starts the wait countdown with config.purchaseTimeout; when it runs out,
                        // onFinish sends the expiry broadcast that ends in the timeout error.
                        this@TicketingSMSSenderController.findControllerByTag("TICKETING_DIALOG")
                            ?.let { controller ->
                                (controller as? ConfirmationDialogController)?.startCountdown(
                                    counter = this@TicketingSMSSenderController.config.purchaseTimeout
                                )
                            }
                    }
                } else {
                    // Send failure: it schedules the worker, closes the wait dialog and shows the
                    // send-failed error, without saving the ticket.
                    TicketingPurchaseWorker.enqueue(context, false)
                    this@TicketingSMSSenderController.findControllerByTag("TICKETING_DIALOG")?.let {
                        removeChild(it)
                    }
                    this@TicketingSMSSenderController.showError(
                        StringsManager.getInstance()
                            .getErrorStrings("Ticketing_SMS_Send_Failed"),
                        "Ticketing_SMS_Send_Failed"
                    )
                }
            }
        }
    }
}
