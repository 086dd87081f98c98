package it.tim.mytim.extensions

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.bluelinelabs.conductor.Controller
import com.tbruyelle.rxpermissions2.RxPermissions
import it.tim.mytim.core.BaseController
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.utils.StringsManager

/**
 * Pushes [controller] after [delay] ms, as the new root when [isResetBackStack]. Nothing happens
 * when this controller has left its router meanwhile.
 */
fun Controller.goToWithDelay(controller: Controller, tag: String? = null, delay: Long = 0, isResetBackStack: Boolean = false) {
    Handler(Looper.getMainLooper()).postDelayed({
        if (isResetBackStack) router?.setRootWithFade(controller, tag, false) else pushController(controller, tag, false)
    }, delay)
}

/**
 * A purchase sends an SMS, waits for the reply SMS and sets exact alarms for the ticket expiry. From
 * API 31 the app must be allowed exact alarms, else a popup leads to that system setting. Then the
 * SMS permissions (and READ_PHONE_STATE on API 26, notifications from API 33) are asked: all granted
 * runs [onSatisfied]; a refusal shows why they are needed (confirming goes to [rationaleListener]), a
 * permanent one leads to the app settings.
 */
fun BaseController<*, *>.checkBuyingRequirements(rationaleListener: PopupDialogController.OnPopupClickListener? = null, onSatisfied: () -> Unit) {
    val alarmManager = applicationContext?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    if (Build.VERSION.SDK_INT < 31 || alarmManager == null || alarmManager.canScheduleExactAlarms()) {
        val host = activity ?: return onSatisfied()
        RxPermissions(host).requestEachCombined(
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            if (Build.VERSION.SDK_INT == 26) Manifest.permission.READ_PHONE_STATE else Manifest.permission.INTERNET,
            if (Build.VERSION.SDK_INT >= 33) Manifest.permission.POST_NOTIFICATIONS else Manifest.permission.INTERNET
        ).subscribe({ permission ->
            val strings = StringsManager.getInstance().stringMap
            when {
                permission.granted -> onSatisfied()
                permission.shouldShowRequestPermissionRationale -> pushController(
                    PopupDialogController.create(
                        PopupDialogUiModel(
                            title = strings?.get("Ticketing_Permission_Dialog_Title") ?: "",
                            description = strings?.get("Ticketing_Permission_Dialog_Message") ?: "",
                            btnConfirmMessage = strings?.get("Ticketing_Permission_Dialog_Button") ?: ""
                        ),
                        rationaleListener
                    ),
                    removeView = false
                )
                else -> {
                    val smsError = StringsManager.getInstance().getErrorStrings("Ticketing_Missing_SMS_Permission")
                    pushController(
                        PopupDialogController.create(
                            PopupDialogUiModel(
                                title = smsError?.title ?: "",
                                description = smsError?.message ?: "",
                                btnConfirmMessage = smsError?.buttonTitle ?: ""
                            ),
                            SmsPermissionPopupListener(this)
                        ),
                        removeView = false
                    )
                }
            }
        }, SmsPermissionErrorHandler(this))
    } else {
        activity?.let { activity ->
            pushController(
                PopupDialogController.create(
                    PopupDialogUiModel(
                        title = "Attenzione",
                        description = "Per acquistare un biglietto consenti all'app di usare sveglie e promemoria: Impostazioni > Consenti sveglie e promemoria",
                        btnConfirmMessage = "Vai alle impostazioni"
                    ),
                    BuyingRequirementsPopupListener(activity, this)
                ),
                removeView = false
            )
        }
    }
}

/**
 * Accessibility text of a label and its value, read as one: "label, value". Blank parts are left
 * out.
 */
fun CharSequence?.toContentDescription(value: String = ""): String =
    listOf(this?.toString().orEmpty(), value).filter { it.isNotBlank() }.joinToString(", ")

/**
 * A price as sent by the backend ("1,50" or "1.50"); text that is no number reads as 0.
 */
fun String?.toFloatOrZero(): Float = this?.replace(",", ".")?.trim()?.toFloatOrNull() ?: 0f

/**
 * A link as found in an SMS text: without the punctuation or brackets written around it.
 */
fun String.sanitizeLink(): String = trim().trimStart('(', '[', '<', '"').trimEnd('.', ',', ';', ':', '!', '?', ')', ']', '>', '"')
