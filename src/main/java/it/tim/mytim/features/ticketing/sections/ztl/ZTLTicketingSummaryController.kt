/*
 * Shows the summary of a ZTL ticket and buys it by SMS. The view fills in the price, the fee and
 * the total from the ui model. The buy button, or a STOP action as soon as the view is created,
 * checks notification and exact-alarm access, requests the SMS permissions and then asks the
 * presenter to check for pending purchases. showPendingPurchases either stops with an alert or
 * sends the SMS in onBuySMSSuccess. After the send, MessageSentReceiver saves the ticket,
 * registers SmsReceivedEventReceiver and sets a one-minute alarm, and that receiver ends the wait
 * on a timeout or on a control broadcast. The receivers are static nested classes and reach the
 * screen only through the companion's shared fields.
 */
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
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel

import timber.log.Timber
import it.tim.mytim.utils.BundleUtils
import com.bluelinelabs.conductor.ControllerChangeType
import it.tim.mytim.extensions.ConsumerAdapter
import it.tim.mytim.extensions.BuyingRequirementsPopupListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.app.NotificationManagerCompat
import it.tim.mytim.features.ticketing.sections.common.details.PermissionErrorHandler
import com.tbruyelle.rxpermissions2.RxPermissions
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import org.fenberex.obfuscated.PurchasePrefs
import androidx.core.content.ContextCompat
import it.tim.mytim.extensions.hasSimCard
import it.tim.mytim.core.BaseController
import it.tim.mytim.common.helpers.TicketsSMSManager
import it.tim.mytim.features.ticketing.custom_components_ticketing.ConfirmationDialogController
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.ticketing.sections.ztl.summary.ZTLTicketingSummaryContract
import it.tim.mytim.features.ticketing.sections.ztl.summary.ZTLTicketingSummaryPresenter
import it.tim.mytim.databinding.ControllerZtlTicketingSummaryBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener
import dev.chrisbanes.insetter.applyInsetter
import it.tim.mytim.features.ticketing.common.adapters.PricesAdapter
import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import it.tim.domain.models.ticketing.NormalPriceItem
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketAction

/**
 * Acts as the presenter's View and as the countdown listener of the confirmation dialog pushed in
 * onBuySMSSuccess.
 */
class ZTLTicketingSummaryController(args: Bundle? = null) :
    BaseController<ZTLTicketingSummaryPresenter, ZTLTicketingSummaryUiModel>(args),
    ZTLTicketingSummaryContract.View,
    ConfirmationDialogController.CountDownListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; the reads use ?., so updates made while no
     * view exists are skipped.
     */
    var binding: ControllerZtlTicketingSummaryBinding? = null

    companion object {
        /**
         * Log tag, also used by both nested receivers.
         */
        val TAG: String = ZTLTicketingSummaryController::class.java.simpleName

        // State shared with the nested receivers, which are not inner classes; set in onCreateView.
        lateinit var controller: ZTLTicketingSummaryController
        /**
         * The context the receivers register on and unregister from; both calls must use this same
         * instance.
         */
        lateinit var activityContext: AppCompatActivity
        /**
         * Name of the screen's TicketAction. MessageSentReceiver compares it with "EXTEND" and
         * "STOP" to choose the saved ticket's status, and onChangeEnded clears it when the screen
         * is popped.
         */
        var ticketingAction: String = ""
        /**
         * The registered send-result receiver, kept so that it can unregister itself; null when
         * none is registered.
         */
        var messageSentReceiver: MessageSentReceiver? = null
        /**
         * One receiver registered on two channels after a successful send; both end paths
         * unregister it from each channel and set this to null.
         */
        var smsReceivedEventReceiver: SmsReceivedEventReceiver? = null
        /**
         * Pending intent of the timeout alarm, kept so that the control path can cancel the alarm.
         */
        var alarmPendingIntent: PendingIntent? = null

        /**
         * Stores the model in the arguments, and createPresenter reads it back.
         */
        fun create(uiModel: ZTLTicketingSummaryUiModel) = ZTLTicketingSummaryController(uiModel.toBundle())
    }

    // servicePrice holds only the digits after "0,", as the detail screen builds it: "50" is 0,50 €.
    private val serviceFee get() = "0.${uiModel.servicePrice}".toDoubleOrNull() ?: 0.0

    /**
     * Single-button alert, used by showPendingPurchases and by both receivers through the shared
     * controller.
     */
    fun showAlert(title: String, message: String, buttonMessage: String) = showInfoDialog(title, message, buttonMessage, "")

    // The wait ends through the one-minute timeout alarm set after sending, not the dialog countdown.
    override fun onFinish() {
    }

    // Lays the header and the buy button out around the system bars (edge-to-edge).
    private fun prepareView() {
        binding?.header?.applyInsetter {
            type(statusBars = true) { padding(top = true) }
        }
        binding?.confirmAndPurchaseButton?.applyInsetter {
            type(navigationBars = true) { margin(bottom = true) }
        }
    }

    // This screen keeps its fixed one-minute wait and does not read the ticketing config.
    override fun showConfig(configTicketingUiModel: ConfigTicketingUiModel) {
    }

    /**
     * Restores uiModel from the "DATA" entry of the arguments or, without arguments, builds an
     * empty model by reflection, which needs a public no-argument constructor. onCreateView and
     * serviceFee read the uiModel set here.
     */
    override fun createPresenter(args: Bundle?): ZTLTicketingSummaryPresenter {
        uiModel = args?.let { BundleUtils.getModel(it, "DATA", ZTLTicketingSummaryUiModel::class.java) }
            ?: ZTLTicketingSummaryUiModel::class.java.newInstance()
        return ZTLTicketingSummaryPresenter(this, uiModel)
    }

    /**
     * Inflates the view, publishes this instance to the companion, fills in the toolbar and the
     * prices, and wires the buy button; a STOP action starts the permission flow at once.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerZtlTicketingSummaryBinding.inflate(layoutInflater, container, false)

        // Each new view overwrites the shared fields, so the receivers act on the latest screen.
        // The cast throws if the activity is null or is not an AppCompatActivity.
        controller = this
        activityContext = activity as AppCompatActivity

        // Shadows the companion property, so the lambdas below keep this instance even if another
        // screen later replaces the shared one.
        val controller = this

        // For example, TicketAction.STOP gives "STOP", and a null action gives an empty string.
        ticketingAction = uiModel.ticketAction?.name ?: ""

        prepareView()
        binding?.toolbar?.run {
            title = uiModel.purchasedTicket.cityName
            // Back navigation pops only this controller.
            this@run.setNavigationOnClickListener {
                controller.router?.popController(controller)
            }
        }
        // A stop request asks for the SMS permissions as soon as the view is shown
        if (uiModel.ticketAction == TicketAction.STOP) {
            // ticketAction is STOP in this branch, so this stores "STOP".
            ticketingAction = uiModel.ticketAction?.name ?: "STOP"
            // Passed to the handlers as dismissCallback, so confirming a rationale popup runs
            // SmsPermissionCallback.onConfirm and requests again.
            val smsPermissionCallback = SmsPermissionCallback(controller, controller)

            // There are three routes. With notifications enabled on Android 12 or later,
            // exact-alarm access is needed too. With notifications off or on an older release, the
            // permissions are requested directly. With no activity, the block after ?: runs.
            activity?.run {
                if (NotificationManagerCompat.from(this).areNotificationsEnabled() &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ) {
                    // A missing AlarmManager makes the check below false and leads to the settings
                    // popup. canScheduleExactAlarms exists from Android 12 on, which the SDK check
                    // ensures.
                    val alarmManager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    if (alarmManager?.canScheduleExactAlarms() == true) {
                        // Passed as settingsCallback, so a permanent denial's popup opens the app
                        // settings.
                        val callPermissionCallback =
                            DismissCallback(
                                controller
                            )

                        controller.activity?.let {
                            // One combined Permission covers all four entries. The fourth is
                            // READ_PHONE_STATE only on API 26 and INTERNET, an install-time
                            // permission, on every other release.
                            RxPermissions(it).requestEachCombined(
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
                        // On this route no permission is requested: the loading state ends and a
                        // popup points to the alarms setting.
                        hideLoading()
                        // BuyingRequirementsPopupListener receives the activity and this
                        // controller, and the popup is pushed with this controller as its
                        // Conductor target.
                        PopupDialogController.create(
                            PopupDialogUiModel(
                                title = "Attenzione",
                                description = "Per acquistare un biglietto, " +
                                    "consenti a CityPass di utilizzare le sveglie e promemoria. " +
                                    "Tocca Impostazioni > Consenti l'impostazione di " +
                                    "Sveglie e promemoria",
                                btnConfirmMessage = "Vai alle impostazioni"
                            ),
                            BuyingRequirementsPopupListener(this, controller)
                        ).apply {
                            setTargetController(controller)
                            controller.pushController(this)
                        }
                    }
                } else {
                    // Same request without the alarm check, handled by
                    // StoragePermissionResultHandler.
                    val callPermissionCallback =
                        DismissCallback(
                            controller
                        )

                    controller.activity?.let {
                        RxPermissions(it).requestEachCombined(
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
                // Makes run return a non-null value, so the ?: block runs only when activity is
                // null. Otherwise a null result from the branch above, such as from a missing
                // presenter, would start that block too.
                Unit
            } ?: run {
                val callPermissionCallback =
                    DismissCallback(
                        controller
                    )

                controller.activity?.let {
                    RxPermissions(it).requestEachCombined(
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

        // Name of the chosen service option.
        binding?.parkingTypeNameText?.text = uiModel.purchasedTicket.serviceOptionName

        // Uses a decimal comma: servicePrice "50" gives 0.5 and "0,5 €", because Double.toString
        // drops the trailing zero.
        val feeText = "${serviceFee.toString().replace(".", ",")} €"
        binding?.summaryTotal?.label?.text = "Totale"

        try {
            // The price arrives with a decimal comma: "1,20" is read as 1.2 and shown as "1.2 €".
            val numPrice = uiModel.purchasedTicket.price.replace(",", ".").toDouble()
            binding?.priceData?.adapter = PricesAdapter().apply {
                submit(listOf(NormalPriceItem("Prezzo", "$numPrice €"), NormalPriceItem("Commissione", feeText)))
            }
            // Sum of the fee and the price: 0.5 + 1.2 gives "1.70 €". String.format uses the
            // default locale, so an Italian locale prints "1,70 €".
            binding?.summaryTotal?.value?.text = "${String.format("%.2f", serviceFee + numPrice)} €"
        } catch (e: NumberFormatException) {
            Timber.tag(TAG).e(e)
            binding?.priceData?.adapter = PricesAdapter().apply {
                submit(listOf(NormalPriceItem("Prezzo", "variabile"), NormalPriceItem("Commissione", feeText)))
            }
            binding?.summaryTotal?.value?.text = "variabile"
        }

        // The routes mirror the STOP flow above but use the Purchase handlers and
        // PurchaseCallback, and they run on each click that the debounced listener lets through.
        binding?.confirmAndPurchaseButton?.setDebouncedOnClickListener {
            // Passed as dismissCallback to each handler below, so confirming a rationale popup
            // runs PurchaseCallback.onConfirm and repeats the request.
            val smsPermissionCallback = PurchaseCallback(controller, controller)
            controller.activity?.run {
                if (NotificationManagerCompat.from(this).areNotificationsEnabled() &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ) {
                    val alarmManager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    // A missing AlarmManager counts as exact alarms not allowed.
                    if (alarmManager?.canScheduleExactAlarms() == true) {
                        val callPermissionCallback =
                            DismissCallback(
                                controller
                            )

                        // Taken when notifications and exact alarms are both allowed; the result
                        // goes to PurchaseNotificationPermissionResultHandler.
                        controller.activity?.let {
                            RxPermissions(it).requestEachCombined(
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
                        // Exact alarms are not allowed, so no request is made and only the
                        // alarms-settings popup is shown.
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
                            BuyingRequirementsPopupListener(this, controller)
                        ).apply {
                            setTargetController(controller)
                            controller.pushController(this)
                        }
                    }
                } else {
                    // Route for disabled notifications or releases before Android 12; the result
                    // goes to PurchaseSmsPermissionResultHandler.
                    val callPermissionCallback =
                        DismissCallback(
                            controller
                        )

                    controller.activity?.let {
                        RxPermissions(it).requestEachCombined(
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
                // Same role as in the STOP flow: it keeps the ?: block for the case without an
                // activity.
                Unit
            } ?: run {
                val callPermissionCallback =
                    DismissCallback(
                        controller
                    )

                controller.activity?.let {
                    RxPermissions(it).requestEachCombined(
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

        // binding was assigned at the start of this method, so !! does not throw here.
        return binding!!.root
    }

    /**
     * Popping this screen clears the shared action, and other change types keep it.
     */
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        when (changeType) {
            ControllerChangeType.POP_EXIT -> {
                ticketingAction = ""
            }

            else -> Unit
        }
    }

    /**
     * Registers the send-result receiver before sending so the result is not missed. It then
     * pushes the confirmation dialog under the tag "TICKETING_DIALOG", which both receivers later
     * look up, builds the SMS text and sends it with the sent intent.
     */
    fun onBuySMSSuccess(ticket: PurchasedTicketUiModel, promoCode: String?, purchaseOption: String?) {
        val message = uiModel.smsText
        val notifyIntent = Intent()
        // An explicit action and package, so only this app receives the send result.
        notifyIntent.action = "buy_sms_sent_action"
        notifyIntent.setPackage(activityContext.packageName)
        val sentPendingIntent = PendingIntent.getBroadcast(
            getContext(),
            0,
            notifyIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val receiverFilter =
            IntentFilter("buy_sms_sent_action")

        // Kept in the companion so that the receiver can unregister this same instance.
        messageSentReceiver =
            MessageSentReceiver(
                ticket
            )
        ContextCompat.registerReceiver(
            activityContext,
            messageSentReceiver,
            receiverFilter,
            2
        )

        // This controller is the dialog's countdown listener, and its onFinish does nothing.
        pushToAncestorsOrSelf(
            ConfirmationDialogController.create(
                ConfirmationDialogUiModel(
                    title = "Attendi l’SMS di conferma che costituirà il titolo di viaggio",
                    text = "Non chiudere l'app in attesa di ricevere il titolo di viaggio",
                    isForTicketingUI = true
                ),
                this
            ),
            "TICKETING_DIALOG",
            false
        )

        // With smsText "Z1 %s" and plate "ab123cd", the text is "Z1 AB123CD". Without %s the plate
        // goes first: "AB123CD Z1".
        val finalMessage = if (message.contains("%s")) {
            String.format(message, ticket.licensePlate.uppercase())
        } else {
            "${ticket.licensePlate.uppercase()} $message"
        }

        // A non-blank promoCode such as "X9" becomes "TPX9"; a null or blank code gives no promo.
        val promoId = if (promoCode.isNullOrBlank().not()) {
            "TP$promoCode"
        } else {
            null
        }

        // With a promo the text becomes, for example, "PARTY AB123CD Z1 TPX9".
        val promo = if (promoId != null) {
            "PARTY $finalMessage $promoId"
        } else {
            finalMessage
        }

        // Only a PARKING ticket with purchaseOption "STOP" gets the prefix, as in "STOP AB123CD
        // Z1"; other service types ignore the option.
        val promotion = if (ticket.serviceType == ServiceProviderUiModel.ServiceType.PARKING && purchaseOption?.isNotEmpty() == true &&
            purchaseOption == "STOP"
        ) {
            "STOP $promo"
        } else {
            promo
        }
        Timber.tag(TAG).e("Promo %s", promotion)
        presenter?.trackPurchaseClick(ticket.cityName, ticket.serviceOptionName)
        // The sent intent delivers the send result to MessageSentReceiver.
        TicketsSMSManager.sendSms(
            uiModel.smsTo,
            text = promotion,
            ticket = ticket,
            sentIntent = sentPendingIntent
        )
    }

    /**
     * Drops the binding, so later binding?. calls are skipped.
     */
    override fun onDestroyView(view: View) {
        binding = null
        super.onDestroyView(view)
    }

    /**
     * A pending purchase or a missing SIM ends with an alert; otherwise the SMS is sent.
     */
    override fun showPendingPurchases(hasPendingPurchases: Boolean) {
        hideLoading()
        if (hasPendingPurchases) {
            // Clears the stored pending flag before the alert.
            PurchasePrefs.setPurchasePending(getContext(), false)
            showAlert(
                "Controlla i tuoi SMS",
                "Non è possibile effettuare l'acquisto, precedente operazione in corso",
                "OK"
            )
        } else {
            val context = getContext()
            // A null context skips the SIM check and goes on to send.
            if (context != null && !context.hasSimCard()) {
                showAlert(
                    "Attenzione",
                    "Per proseguire è necessaria la SIM, inseriscila nel telefono e riprova",
                    "Chiudi"
                )
            } else {
                // The action name becomes purchaseOption, so a STOP request on a parking ticket
                // gets the STOP prefix.
                onBuySMSSuccess(uiModel.purchasedTicket, uiModel.promoCode, uiModel.ticketAction?.name)
            }
        }
    }

    /**
     * Handles the send result of the purchase SMS and unregisters itself on the first matching
     * broadcast. On success it stamps and saves the ticket and starts the one-minute wait; on
     * failure it closes the dialog and shows an alert.
     */
    class MessageSentReceiver(private var ticket: PurchasedTicketUiModel) :
        BroadcastReceiver() {

        companion object {}

        override fun onReceive(context: Context, intent: Intent) {
            Timber.tag(TAG).e("onReceive MessageSentReceiver")
            if ("buy_sms_sent_action" == intent.action) {
                // Unregisters through the shared field, which holds the instance registered in
                // onBuySMSSuccess.
                messageSentReceiver?.let {
                    activityContext.unregisterReceiver(it)
                }
                messageSentReceiver = null
                // The result the SMS send set on this broadcast; Activity.RESULT_OK means the
                // message was sent.
                val resultOk = resultCode
                if (resultOk == Activity.RESULT_OK) {
                    // RENEW tickets and EXTEND actions keep their id and get a new timestamp. Only
                    // EXTEND also sets PENDING, so a RENEW without EXTEND keeps its status.
                    if (ticket.status == PurchaseStatus.RENEW || ticketingAction == "EXTEND") {
                        ticket = ticket.copy(purchaseTimestamp = System.currentTimeMillis())
                        if (ticketingAction == "EXTEND") {
                            ticket = ticket.copy(status = PurchaseStatus.PENDING)
                        }
                    } else if (ticketingAction == "STOP") {
                        // STOP keeps the id and the timestamp and only marks the ticket PENDING.
                        Timber.e("stopping ticketing")
                        ticket = ticket.copy(status = PurchaseStatus.PENDING)
                    } else {
                        // A new id from the send time and the option, e.g. "1700000000000_A1".
                        val now = System.currentTimeMillis()
                        ticket = ticket.copy(id = "${now}_${ticket.serviceOptionId}", purchaseTimestamp = now)
                        ticket = ticket.copy(status = PurchaseStatus.PENDING)
                    }

                    // Saved before the listeners are registered; the !! throws if the presenter is
                    // null.
                    controller.presenter!!.saveData(ticket)

                    val smsExpiredReceiverFilter =
                        IntentFilter(SmsReceivedEventReceiver.SMS_MESSAGE_TICKET_TIMEOUT_ACTION)
                    val smsReceiverFilter =
                        IntentFilter(SmsReceivedEventReceiver.SMS_MESSAGE_TICKET_CONTROL_ACTION)

                    // One receiver listens on two channels: the timeout action on the activity
                    // context and the control action on LocalBroadcastManager. The control path
                    // removes both registrations.
                    smsReceivedEventReceiver = SmsReceivedEventReceiver()
                    // Timeout channel, registered on the activity context.
                    ContextCompat.registerReceiver(
                        activityContext,
                        smsReceivedEventReceiver,
                        smsExpiredReceiverFilter,
                        2
                    )
                    // Control channel, registered locally.
                    LocalBroadcastManager.getInstance(context).registerReceiver(
                        smsReceivedEventReceiver!!,
                        smsReceiverFilter
                    )

                    // The purchase times out if no confirmation arrives within a minute
                    val cleanIntent =
                        Intent(SmsReceivedEventReceiver.SMS_MESSAGE_TICKET_TIMEOUT_ACTION)
                    // An explicit package, so the alarm broadcast reaches only this app.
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
                    // Below Android 12 the alarm is set whenever an AlarmManager exists; from
                    // Android 12 on it is set only if exact alarms are allowed. The pending intent
                    // is stored in both cases.
                    if (alarmManager != null &&
                        (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms())
                    ) {
                        // RTC_WAKEUP at now + 60000 ms wakes the device after one minute to fire
                        // the timeout broadcast.
                        alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + 60000,
                            cleanPendingIntent
                        )
                    }
                    alarmPendingIntent = cleanPendingIntent

                    val dialog =
                        controller
                            .router
                            .run {
                                // as? gives null when the tag is missing or belongs to another
                                // controller type, and the countdown is then skipped.
                                this?.getControllerWithTag("TICKETING_DIALOG") as? ConfirmationDialogController
                            }

                    // 60 matches the 60000 ms alarm; the text depends on whether a stop was
                    // requested.
                    dialog?.startCountdown(
                        if (ticketingAction == "STOP") {
                            "Non chiudere l'app in attesa di ricevere conferma di stop."
                        } else {
                            "Non chiudere l'app in attesa di ricevere il titolo di viaggio."
                        },
                        60
                    )
                } else {
                    // The send failed: clear the pending flag, close the waiting dialog if it is
                    // shown, and alert with the error extra or a generic text.
                    PurchasePrefs.setPurchasePending(context, false)
                    controller
                        .router
                        .run {
                            this?.getControllerWithTag("TICKETING_DIALOG")
                                .run {
                                    // Pops only when a controller with the tag exists.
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
     * Ends the one-minute wait. The timeout action comes from the alarm, and the control action
     * arrives locally with a boolean outcome extra. Both paths unregister the receiver from both
     * channels and clear the shared fields.
     */
    class SmsReceivedEventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.tag(TAG).e("onReceive")
            when (intent.action) {
                // Timeout: close the dialog, show an alert, clear the pending flag and drop both
                // registrations.
                SMS_MESSAGE_TICKET_TIMEOUT_ACTION -> {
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
                    // Local unregistration is skipped if the field is already null.
                    smsReceivedEventReceiver?.run {
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                    }
                    smsReceivedEventReceiver = null
                    alarmPendingIntent = null
                }

                // Cancels the alarm first, so the timeout cannot fire after a control result has
                // arrived.
                SMS_MESSAGE_TICKET_CONTROL_ACTION -> {
                    val myAlarmManager =
                        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    alarmPendingIntent?.run {
                        myAlarmManager.cancel(this)
                    }

                    alarmPendingIntent = null

                    // The activity-context registration is removed only while the field is still
                    // set.
                    if (smsReceivedEventReceiver != null) {
                        activityContext.unregisterReceiver(smsReceivedEventReceiver)
                    }

                    smsReceivedEventReceiver?.run {
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
                    }

                    smsReceivedEventReceiver = null

                    // A missing extra counts as failure. On success the dialog stays open and only
                    // its content changes.
                    if (intent.getBooleanExtra("purchase_success_extra_key", false)) {
                        Timber.tag(TAG).e("Purchase ok.. show Dialog")
                        PurchasePrefs.setPurchasePending(context, false)
                        val dialog =
                            controller
                                .router
                                .run {
                                    this?.getControllerWithTag("TICKETING_DIALOG") as? ConfirmationDialogController
                                }
                        dialog?.setContent(
                            "Operazione completata",
                            "Ricorda: riceverai un SMS di avviso quando la sosta sta per scadere.",
                            "Torna a ParkGo"
                        )
                    } else {
                        val dialog =
                            controller
                                .router
                                .run {
                                    this?.getControllerWithTag("TICKETING_DIALOG") as? ConfirmationDialogController
                                }
                        // On failure the dialog is popped if it is found, and then the alert is
                        // shown.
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

        companion object {
            /**
             * The timeout action is the alarm's broadcast; the control action is the one this
             * receiver hears through LocalBroadcastManager.
             */
            const val SMS_MESSAGE_TICKET_TIMEOUT_ACTION =
                "it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED"
            const val SMS_MESSAGE_TICKET_CONTROL_ACTION =
                "it.ixdevex.timpersonal.smsticketing.TICKET_CONTROL"
        }
    }
}
