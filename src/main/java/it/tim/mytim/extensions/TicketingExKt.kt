package it.tim.mytim.extensions

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.bluelinelabs.conductor.Controller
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
 * A purchase sets exact alarms for the ticket expiry: from API 31 the app must be allowed to. If it
 * is, [onSatisfied] runs; otherwise a popup leads to the system setting that allows it.
 */
fun BaseController<*, *>.checkBuyingRequirements(onSatisfied: () -> Unit) {
    val alarmManager = applicationContext?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    if (Build.VERSION.SDK_INT < 31 || alarmManager == null || alarmManager.canScheduleExactAlarms()) {
        onSatisfied()
    } else {
        val errorStrings = StringsManager.getInstance().getErrorStrings("Ticketing_Missing_Alarm_Permission")
        activity?.let { activity ->
            pushController(
                PopupDialogController.create(
                    PopupDialogUiModel(
                        title = errorStrings?.title ?: "",
                        description = errorStrings?.message ?: "",
                        btnConfirmMessage = errorStrings?.buttonTitle ?: ""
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
