package it.tim.mytim.features.ticketing.sections.ztl

import it.tim.mytim.extensions.pushController
import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.bluelinelabs.conductor.ControllerChangeHandler

import it.tim.domain.models.ticketing.ConfirmationDialogUiModel
import it.tim.domain.models.ticketing.ZTLTicketingSummaryUiModel
import it.tim.mytim.database.entity.TicketPurchasedEntity
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel

import timber.log.Timber
import org.fenberex.obfuscated.AppSettingsListener
import it.tim.mytim.utils.BundleUtils
import org.fenberex.obfuscated.ChangeType
import it.tim.mytim.extensions.ConsumerAdapter
import org.fenberex.obfuscated.ControllerDialogs
import org.fenberex.obfuscated.ExactAlarmSettingsListener
import org.fenberex.obfuscated.LocalBroadcastHub
import org.fenberex.obfuscated.NotificationsChecker
import it.tim.mytim.features.ticketing.sections.common.details.PermissionErrorHandler
import com.tbruyelle.rxpermissions2.RxPermissions
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import org.fenberex.obfuscated.PurchasePrefs
import org.fenberex.obfuscated.ReceiverCompat
import org.fenberex.obfuscated.SimUtils
import it.tim.mytim.core.BaseController
import org.fenberex.obfuscated.SmsTicketSender
import org.fenberex.obfuscated.TicketingConfirmationDialog
import org.fenberex.obfuscated.TicketingDialogHost
import org.fenberex.obfuscated.TicketingSummaryView
import it.tim.mytim.features.ticketing.sections.ztl.summary.ZTLTicketingSummaryPresenter
import org.fenberex.obfuscated.ZtlTicketingSummaryBinding
import org.fenberex.obfuscated.safeClickListener

/**
 * Summary screen for one ticket purchase or stop request paid by SMS. It shows the prices, asks
 * for the SMS permissions, sends the SMS and then waits for a sent result and for a confirmation
 * or a timeout broadcast.
 */
class ZTLTicketingSummaryController(args: Bundle? = null) :
    BaseController<ZTLTicketingSummaryPresenter, ZTLTicketingSummaryUiModel>(args),
    TicketingSummaryView,
    TicketingDialogHost {

    var binding: ZtlTicketingSummaryBinding? = null

    companion object {
        val TAG: String = ZTLTicketingSummaryController::class.java.simpleName
    }

    override fun getPresenter(args: Bundle?): ZTLTicketingSummaryPresenter {
        // The model comes from the "DATA" entry of the arguments. With no arguments or no entry,
        // an empty model is built by reflection, so the model class needs a public no-argument
        // constructor.
        uiModel = args?.let { BundleUtils.getModel(it, "DATA", ZTLTicketingSummaryUiModel::class.java) }
            ?: ZTLTicketingSummaryUiModel::class.java.newInstance()
        return ZTLTicketingSummaryPresenter(this, uiModel)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ZtlTicketingSummaryBinding.inflate(layoutInflater, container, false)

        // The nested receivers are not inner classes. They reach this screen only through
        // controller and activityContext, so both are set here before any SMS can be sent.
        controller = this
        activityContext = activity as AppCompatActivity

        // The lambdas below capture this local, so they act on this instance even if the shared
        // controller is set again later.
        val controller = this

        // MessageSentReceiver reads this to pick the new ticket status. It is "" when there is no
        // purchase option.
        ticketingAction = uiModel.purchaseOption ?: ""

        prepareView()
        binding?.toolbar?.run {
            title = uiModel.ticket.cityName
            this@run.setNavigationOnClickListener {
                controller.router?.popController(controller)
            }
        }
        // A stop request asks for the SMS permissions as soon as the view is shown
        if (uiModel.purchaseOption == "STOP") {
            ticketingAction = uiModel.purchaseOption ?: "STOP"
            // The rationale popup runs the permission request again through this callback.
            val smsPermissionCallback = SmsPermissionCallback(controller, controller)

            activity?.run {
                // Exact alarms are checked only on Android 12 and later, where
                // canScheduleExactAlarms exists, and only when notifications are enabled.
                // Otherwise the permissions are requested without that check.
                if (NotificationsChecker.from(this).areNotificationsEnabled() &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ) {
                    val alarmManager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    // The one-minute timeout set after the SMS is sent uses setExact, which needs
                    // this access on Android 12 and later.
                    if (alarmManager?.canScheduleExactAlarms() == true) {
                        val callPermissionCallback =
                            AppSettingsListener(
                                controller
                            )

                        // With no activity nothing is asked, and the pending-purchase check runs
                        // at once.
                        controller.activity?.let {
                            // On API 26 the fourth permission is READ_PHONE_STATE. Elsewhere
                            // INTERNET, which is granted at install, fills that slot.
                            RxPermissions(it).requestEach(
                                Manifest.permission.SEND_SMS,
                                Manifest.permission.RECEIVE_SMS,
                                Manifest.permission.READ_SMS,
                                if (Build.VERSION.SDK_INT == 26) Manifest.permission.READ_PHONE_STATE
                                else Manifest.permission.INTERNET
                            ).subscribe(
                                ConsumerAdapter(
                                    NotificationPermissionResultHandler(
                                        controller,
                                        smsPermissionCallback,
                                        callPermissionCallback,
                                        controller
                                    )
                                ),
                                ConsumerAdapter(
                                    PermissionErrorHandler(
                                        controller
                                    )
                                )
                            )
                        } ?: controller.presenter?.checkPendingPurchases()
                    } else {
                        // Any progress shown is hidden before the popup asks the user to allow
                        // exact alarms in settings.
                        hideLoading()
                        PopupDialogController.create(
                            PopupDialogUiModel(
                                title = "Attenzione",
                                description = "Per acquistare un biglietto, " +
                                    "consenti a CityPass di utilizzare le sveglie e promemoria. " +
                                    "Tocca Impostazioni > Consenti l'impostazione di " +
                                    "Sveglie e promemoria",
                                btnConfirmMessage = "Vai alle impostazioni"
                            ),
                            ExactAlarmSettingsListener(this)
                        ).apply {
                            // The popup reports back to this controller.
                            setTargetController(controller)
                            controller.pushController(this)
                        }
                    }
                } else {
                    val callPermissionCallback =
                        AppSettingsListener(
                            controller
                        )

                    controller.activity?.let {
                        RxPermissions(it).requestEach(
                            Manifest.permission.SEND_SMS,
                            Manifest.permission.RECEIVE_SMS,
                            Manifest.permission.READ_SMS,
                            if (Build.VERSION.SDK_INT == 26) Manifest.permission.READ_PHONE_STATE
                            else Manifest.permission.INTERNET
                        ).subscribe(
                            ConsumerAdapter(
                                StoragePermissionResultHandler(
                                    controller,
                                    smsPermissionCallback,
                                    callPermissionCallback,
                                    controller
                                )
                            ),
                            ConsumerAdapter(
                                PermissionErrorHandler(
                                    controller
                                )
                            )
                        )
                    } ?: controller.presenter?.checkPendingPurchases()
                }
                // This makes the run block return non-null, so the fallback after ?: runs only
                // when activity is null and not when the inner chain ends in null.
                Unit
            } ?: run {
                // Reached only when activity is null.
                val callPermissionCallback =
                    AppSettingsListener(
                        controller
                    )

                controller.activity?.let {
                    RxPermissions(it).requestEach(
                        Manifest.permission.SEND_SMS,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_SMS,
                        if (Build.VERSION.SDK_INT == 26) Manifest.permission.READ_PHONE_STATE
                        else Manifest.permission.INTERNET
                    ).subscribe(
                        ConsumerAdapter(
                            CallPermissionResultHandler(
                                controller,
                                smsPermissionCallback,
                                callPermissionCallback,
                                controller
                            )
                        ),
                        ConsumerAdapter(
                            PermissionErrorHandler(
                                controller
                            )
                        )
                    )
                } ?: controller.presenter?.checkPendingPurchases()
            }
        }

        binding?.serviceOptionText?.text = uiModel.ticket.serviceOptionName

        // The fee is shown with a decimal comma, e.g. 0.5 shows as "0,5 €".
        binding?.feeText?.text = "${uiModel.serviceFee.toString().replace(".", ",")} €"

        try {
            // Prices arrive with a decimal comma, so "1,50" becomes 1.5 and shows as "1.5 €". With
            // a fee of 0.5 the total is String.format("%.2f", 2.0), which gives "2.00" or "2,00"
            // depending on the default locale.
            val numPrice = uiModel.ticket.price.replace(",", ".").toDouble()
            binding?.priceText?.text = "$numPrice €"
            binding?.totalText?.text = "${String.format("%.2f", uiModel.serviceFee + numPrice)} €"
        } catch (e: NumberFormatException) {
            // A price that does not parse as a number shows "variabile" for both price and total,
            // and the exception is logged.
            Timber.tag(TAG).e(e)
            binding?.priceText?.text = "variabile"
            binding?.totalText?.text = "variabile"
        }

        // Same permission flow as the stop request, but with PurchaseCallback and the Purchase
        // handlers. A granted result leads to checkPendingPurchases.
        binding?.buyButton?.safeClickListener {
            val smsPermissionCallback = PurchaseCallback(controller, controller)
            controller.activity?.run {
                if (NotificationsChecker.from(this).areNotificationsEnabled() &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ) {
                    val alarmManager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    if (alarmManager?.canScheduleExactAlarms() == true) {
                        val callPermissionCallback =
                            AppSettingsListener(
                                controller
                            )

                        controller.activity?.let {
                            RxPermissions(it).requestEach(
                                Manifest.permission.SEND_SMS,
                                Manifest.permission.RECEIVE_SMS,
                                Manifest.permission.READ_SMS,
                                if (Build.VERSION.SDK_INT == 26) Manifest.permission.READ_PHONE_STATE
                                else Manifest.permission.INTERNET
                            ).subscribe(
                                ConsumerAdapter(
                                    PurchaseNotificationPermissionResultHandler(
                                        controller,
                                        smsPermissionCallback,
                                        callPermissionCallback,
                                        controller
                                    )
                                ),
                                ConsumerAdapter(
                                    PermissionErrorHandler(
                                        controller
                                    )
                                )
                            )
                        } ?: controller.presenter?.checkPendingPurchases()
                    } else {
                        hideLoading()
                        PopupDialogController.create(
                            PopupDialogUiModel(
                                title = "Attenzione",
                                description = "Per acquistare un biglietto, " +
                                    "consenti a CityPass di utilizzare le sveglie e promemoria. " +
                                    "Tocca Impostazioni > Consenti l'impostazione di " +
                                    "Sveglie e promemoria",
                                btnConfirmMessage = "Vai alle impostazioni"
                            ),
                            ExactAlarmSettingsListener(this)
                        ).apply {
                            setTargetController(controller)
                            controller.pushController(this)
                        }
                    }
                } else {
                    val callPermissionCallback =
                        AppSettingsListener(
                            controller
                        )

                    controller.activity?.let {
                        RxPermissions(it).requestEach(
                            Manifest.permission.SEND_SMS,
                            Manifest.permission.RECEIVE_SMS,
                            Manifest.permission.READ_SMS,
                            if (Build.VERSION.SDK_INT == 26) Manifest.permission.READ_PHONE_STATE
                            else Manifest.permission.INTERNET
                        ).subscribe(
                            ConsumerAdapter(
                                PurchaseSmsPermissionResultHandler(
                                    controller,
                                    smsPermissionCallback,
                                    callPermissionCallback,
                                    controller
                                )
                            ),
                            ConsumerAdapter(
                                PermissionErrorHandler(
                                    controller
                                )
                            )
                        )
                    } ?: controller.presenter?.checkPendingPurchases()
                }
                // As above, Unit keeps the fallback for a missing activity from running after a
                // null inner result.
                Unit
            } ?: run {
                val callPermissionCallback =
                    AppSettingsListener(
                        controller
                    )

                controller.activity?.let {
                    RxPermissions(it).requestEach(
                        Manifest.permission.SEND_SMS,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_SMS,
                        if (Build.VERSION.SDK_INT == 26) Manifest.permission.READ_PHONE_STATE
                        else Manifest.permission.INTERNET
                    ).subscribe(
                        ConsumerAdapter(
                            PurchaseCallPermissionResultHandler(
                                controller,
                                smsPermissionCallback,
                                callPermissionCallback,
                                controller
                            )
                        ),
                        ConsumerAdapter(
                            PermissionErrorHandler(
                                controller
                            )
                        )
                    )
                } ?: controller.presenter?.checkPendingPurchases()
            }
        }

        // Non-null here, because binding was assigned at the top of this method.
        return binding!!.root
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        when (changeType) {
            ChangeType.POP_EXIT -> {
                // Cleared when this screen is popped, so a later receiver callback does not act on
                // this screen's stop or extend choice.
                ticketingAction = ""
            }

            else -> Unit
        }
    }

    /**
     * The sent receiver is registered before the SMS goes out, so the sent result cannot arrive
     * with no listener. The waiting dialog is shown under the "TICKETING_DIALOG" tag that both
     * receivers look up.
     */
    fun onBuySMSSuccess(ticket: TicketPurchasedEntity, promoCode: String?, purchaseOption: String?) {
        val message = uiModel.smsTemplate
        val notifyIntent = Intent()
        notifyIntent.action = "buy_sms_sent_action"
        // Limits the sent broadcast to this app's own receivers.
        notifyIntent.setPackage(activityContext.packageName)
        val sentPendingIntent = PendingIntent.getBroadcast(
            getContext(),
            0,
            notifyIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val receiverFilter =
            IntentFilter("buy_sms_sent_action")

        messageSentReceiver =
            MessageSentReceiver(
                ticket
            )
        // Registered on the activity context. It is unregistered there when the sent result
        // arrives.
        ReceiverCompat.registerReceiver(
            activityContext,
            messageSentReceiver,
            receiverFilter,
            2
        )

        ControllerDialogs.showDialog(
            this,
            TicketingConfirmationDialog.newInstance(
                ConfirmationDialogUiModel(
                    messageDialogText = "Attendi l’SMS di conferma che costituirà il titolo di viaggio",
                    errorMessage = "Non chiudere l'app in attesa di ricevere il titolo di viaggio",
                    showLoader = true
                )
            ),
            "TICKETING_DIALOG",
            false
        )

        // Example: with template "PARK %s" and plate "ab12cd" the text is "PARK AB12CD". With a
        // template lacking %s the plate goes first, e.g. "AB12CD PARK".
        val finalMessage = if (message.contains("%s")) {
            String.format(message, ticket.licensePlate.uppercase())
        } else {
            "${ticket.licensePlate.uppercase()} $message"
        }

        // A null or blank promo code adds nothing. A code "X1" gives "TPX1", and the text becomes
        // "PARTY PARK AB12CD TPX1".
        val promoId = if (promoCode.isNullOrBlank().not()) {
            "TP$promoCode"
        } else {
            null
        }

        val promo = if (promoId != null) {
            "PARTY $finalMessage $promoId"
        } else {
            finalMessage
        }

        // "STOP " is put in front only for a parking ticket with purchase option "STOP", e.g.
        // "STOP PARK AB12CD".
        val promotion = if (ticket.serviceCategory == "PARKING" && purchaseOption?.isNotEmpty() == true &&
            purchaseOption == "STOP"
        ) {
            "STOP $promo"
        } else {
            promo
        }
        Timber.tag(TAG).e("Promo %s", promotion)
        // Tracked when the SMS is handed to the sender, before any sent result.
        presenter?.trackPurchase(ticket.cityName, ticket.serviceOptionName)
        SmsTicketSender.sendTicketSms(
            uiModel.smsNumber,
            text = promotion,
            ticket = ticket,
            pendingIntent = sentPendingIntent
        )
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Callback of the pending-purchase check. A pending purchase blocks the new one and clears the
     * stored pending flag. With no SIM an alert is shown. Otherwise the SMS is sent. A null
     * context skips the SIM check.
     */
    fun onPendingPurchasesChecked(hasPendingPurchases: Boolean) {
        hideLoading()
        if (hasPendingPurchases) {
            PurchasePrefs.setPurchasePending(getContext(), false)
            showAlert(
                "Controlla i tuoi SMS",
                "Non è possibile effettuare l'acquisto, precedente operazione in corso",
                "OK"
            )
        } else {
            val context = getContext()
            if (context != null && !SimUtils.hasSimCard(context)) {
                showAlert(
                    "Attenzione",
                    "Per proseguire è necessaria la SIM, inseriscila nel telefono e riprova",
                    "Chiudi"
                )
            } else {
                onBuySMSSuccess(uiModel.ticket, uiModel.promoCode, uiModel.purchaseOption)
            }
        }
    }

    /**
     * One-shot receiver for the sent result of the purchase SMS. It holds the ticket to save.
     */
    class MessageSentReceiver(private val ticket: TicketPurchasedEntity) :
        BroadcastReceiver() {

        companion object

        override fun onReceive(context: Context, intent: Intent) {
            Timber.tag(TAG).e("onReceive MessageSentReceiver")
            if ("buy_sms_sent_action" == intent.action) {
                // Unregistered first, so a second sent broadcast is not handled for the same
                // ticket.
                messageSentReceiver?.let {
                    activityContext.unregisterReceiver(it)
                }
                messageSentReceiver = null
                val resultOk = resultCode
                // RESULT_OK means the platform reported the SMS as sent. Any other code counts as
                // a send failure.
                if (resultOk == Activity.RESULT_OK) {
                    // RENEW or EXTEND keep the ticket identity and only move the purchase time,
                    // and a renewal outside extend mode keeps its RENEW status. STOP keeps both
                    // identity and time. Anything else gets a new id and time. All cases but plain
                    // RENEW end as PENDING.
                    if (ticket.status == "RENEW" || ticketingAction == "EXTEND") {
                        ticket.purchaseTimestamp = System.currentTimeMillis()
                        if (ticketingAction == "EXTEND") {
                            ticket.status = "PENDING"
                        }
                    } else if (ticketingAction == "STOP") {
                        Timber.e("stopping ticketing")
                        ticket.status = "PENDING"
                    } else {
                        ticket.setIdAndTimestamp()
                        ticket.status = "PENDING"
                    }

                    // The ticket is saved before the wait for a confirmation starts.
                    controller.presenter!!.saveTicket(ticket)

                    val smsExpiredReceiverFilter =
                        IntentFilter(SmsReceivedEventReceiver.SMS_MESSAGE_TICKET_TIMEOUT_ACTION)
                    val smsReceiverFilter =
                        IntentFilter(SmsReceivedEventReceiver.SMS_MESSAGE_TICKET_CONTROL_ACTION)

                    // One receiver listens on two channels: the timeout action on the activity
                    // context and the control action on LocalBroadcastHub. The control path
                    // removes both registrations.
                    smsReceivedEventReceiver = SmsReceivedEventReceiver()
                    ReceiverCompat.registerReceiver(
                        activityContext,
                        smsReceivedEventReceiver,
                        smsExpiredReceiverFilter,
                        2
                    )
                    LocalBroadcastHub.getInstance(context).registerReceiver(
                        smsReceivedEventReceiver!!,
                        smsReceiverFilter
                    )

                    // The purchase times out if no confirmation arrives within a minute
                    val cleanIntent =
                        Intent(SmsReceivedEventReceiver.SMS_MESSAGE_TICKET_TIMEOUT_ACTION)
                    // Explicit to this app, matching the timeout filter registered above.
                    cleanIntent.setPackage(context.packageName)
                    val cleanPendingIntent =
                        PendingIntent.getBroadcast(
                            context.applicationContext,
                            12345,
                            cleanIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )

                    val alarmManager =
                        context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    // On Android 12 and later without exact-alarm access no alarm is set, so no
                    // timeout broadcast comes from here. The intent is still kept below.
                    if (alarmManager != null &&
                        (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms())
                    ) {
                        alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + 60000,
                            cleanPendingIntent
                        )
                    }
                    // Kept so the control path can cancel the timeout once a confirmation arrives.
                    alarmPendingIntent = cleanPendingIntent

                    val dialog =
                        controller
                            .router
                            .run {
                                this?.getControllerWithTag("TICKETING_DIALOG") as? TicketingConfirmationDialog
                            }

                    // The countdown gets 60, while the alarm fires after 60000 ms.
                    dialog?.startCountdown(
                        if (ticketingAction == "STOP") {
                            "Non chiudere l'app in attesa di ricevere conferma di stop."
                        } else {
                            "Non chiudere l'app in attesa di ricevere il titolo di viaggio."
                        },
                        60
                    )
                } else {
                    // On a send failure the pending flag is cleared and the waiting dialog is
                    // popped. The error text comes from the "purchase_error_message_extra_key"
                    // extra, or is "Errore generico" when that extra is missing.
                    PurchasePrefs.setPurchasePending(context, false)
                    controller
                        .router
                        .run {
                            this?.getControllerWithTag("TICKETING_DIALOG")
                                .run {
                                    if (this != null) {
                                        controller
                                            .router
                                            ?.popController(this)
                                    }
                                }
                        }

                    controller
                        .showAlert(
                            "Controlla i tuoi SMS",
                            intent.getStringExtra("purchase_error_message_extra_key")
                                ?: "Errore generico",
                            "Chiudi"
                        )
                }
            }
        }
    }

    /**
     * Waits for the end of a sent purchase: either the timeout alarm or a control broadcast
     * carrying the outcome in "purchase_success_extra_key".
     */
    class SmsReceivedEventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.tag(TAG).e("onReceive")
            when (intent.action) {
                SMS_MESSAGE_TICKET_TIMEOUT_ACTION -> {
                    // On timeout the waiting dialog is closed, the user is pointed to the SMS
                    // inbox and the pending flag is cleared.
                    Timber.tag(TAG).e("Purchase timeout")
                    controller
                        .router
                        .run {
                            this?.getControllerWithTag("TICKETING_DIALOG")
                                .run {
                                    if (this != null) {
                                        controller
                                            .router
                                            ?.popController(this)
                                    }
                                }
                        }
                    controller
                        .showAlert(
                            "Controlla i tuoi SMS",
                            "L'SMS ricevuto non ci consente di " +
                                "generare il biglietto in app, " +
                                "vai a controllare i tuoi SMS per maggiori informazioni o per proseguire.",
                            "Chiudi"
                        )
                    PurchasePrefs.setPurchasePending(context, false)

                    // Unregister
                    activityContext.unregisterReceiver(smsReceivedEventReceiver)
                    // Only the activity-context registration is removed on this path.
                    smsReceivedEventReceiver = null
                    alarmPendingIntent = null
                }

                SMS_MESSAGE_TICKET_CONTROL_ACTION -> {
                    val myAlarmManager =
                        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // Cancelling keeps the timeout from firing after a confirmation has been
                    // handled.
                    alarmPendingIntent?.run {
                        myAlarmManager.cancel(this)
                    }

                    alarmPendingIntent = null

                    // Removed from both channels it was registered on.
                    if (smsReceivedEventReceiver != null) {
                        activityContext.unregisterReceiver(smsReceivedEventReceiver)
                    }

                    smsReceivedEventReceiver?.run {
                        LocalBroadcastHub.getInstance(context).unregisterReceiver(this)
                    }

                    smsReceivedEventReceiver = null

                    // A missing extra counts as failure.
                    if (intent.getBooleanExtra("purchase_success_extra_key", false)) {
                        Timber.tag(TAG).e("Purchase ok.. show Dialog")
                        // Only success clears the pending flag on this path.
                        PurchasePrefs.setPurchasePending(context, false)
                        val dialog =
                            controller
                                .router
                                .run {
                                    this?.getControllerWithTag("TICKETING_DIALOG") as? TicketingConfirmationDialog
                                }
                        dialog?.showCompleted(
                            "Operazione completata",
                            "Ricorda: riceverai un SMS di avviso quando la sosta sta per scadere.",
                            "Torna a ParkGo"
                        )
                    } else {
                        val dialog =
                            controller
                                .router
                                .run {
                                    this?.getControllerWithTag("TICKETING_DIALOG") as? TicketingConfirmationDialog
                                }
                        dialog?.run {
                            controller.router?.popController(dialog)
                        }
                        controller.showAlert(
                            "Attenzione!",
                            "Errore acquisto",
                            "Chiudi"
                        )
                    }
                }
            }
        }

        /**
         * The alarm intent and both filters use these action strings, so they must change
         * together.
         */
        companion object {
            const val SMS_MESSAGE_TICKET_TIMEOUT_ACTION =
                "it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED"
            const val SMS_MESSAGE_TICKET_CONTROL_ACTION =
                "it.ixdevex.timpersonal.smsticketing.TICKET_CONTROL"
        }
    }
}
