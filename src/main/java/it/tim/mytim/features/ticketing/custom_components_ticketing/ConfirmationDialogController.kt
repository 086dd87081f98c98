/*
 * Shows a modal confirmation dialog built from a ConfirmationDialogUiModel read from the "DATA"
 * argument, and lets callers switch it between a static message and a ticking countdown. create
 * turns the model into arguments and sets a target controller, which is notified through
 * CountDownListener when the countdown ends. onCreateView fills the view from the model, and
 * setContent and startCountdown rewrite it later. Both cancel any running timer first, so only one
 * timer ticks at a time. The timer is also stopped on exit or destruction. The close button
 * unwinds the router back to a ticketing screen.
 */
package it.tim.mytim.features.ticketing.custom_components_ticketing

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.ticketing.ConfirmationDialogUiModel
import it.tim.mytim.databinding.LayoutConfirmationDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.ticketing.sections.bus.BusTicketingController
import it.tim.mytim.features.ticketing.sections.ztl.ZTLTicketingController

/**
 * Controller showing a confirmation dialog
 *
 * @param args Argument bundle for this Controller
 */
class ConfirmationDialogController(args: Bundle? = null) : Controller(args) {
    /**
     * When no argument is present, the model falls back to one built by reflection through its
     * no-argument constructor, so the view can still be filled.
     */
    val uiModel = args?.getParcelableCompat("DATA", ConfirmationDialogUiModel::class.java)
        ?: ConfirmationDialogUiModel::class.java.newInstance()
    private var binding: LayoutConfirmationDialogBinding? = null
    /**
     * Returning true marks back presses as handled, so the back button never pops this dialog.
     */
    override fun handleBack(): Boolean = true
    private var countDownTimer: CountDownTimer? = null

    /**
     * @param title title of the dialog
     * @param text text of the dialog
     * @param btnLabel text to display on the button that will close the dialog
     */
    fun setContent(title: String, text: String, btnLabel: String, icon: Int = R.drawable.iv_check_green_ticketing) {
        // The timer is stopped and dropped first, so an old countdown cannot overwrite the label
        // or fire onFinish after the content has changed.
        countDownTimer?.cancel()
        countDownTimer = null
        // binding is null before onCreateView and after onDestroyView. At those times the screen
        // is left untouched, but the timer is still cancelled.
        binding?.run {
            dialogCountdown.visibility = View.INVISIBLE
            confirmationDialogTitle.text = title
            confirmationDialogMessage.text = text
            confirmationDialogClose.apply {
                this.text = btnLabel
                visibility = View.VISIBLE
            }
            this.icon.setImageResource(icon)
        }
    }

    /**
     * @param message text to display in the dialog. If it is blank the text displayed on the controller is not changed
     * @param counter seconds shown before the countdown starts ticking
     * @param icon the icon in the ticketing dialog
     */
    fun startCountdown(message: String = "", counter: Int, icon: Int = R.drawable.ic_refresh) {
        // Any running timer is cancelled, so a restart never leaves two timers writing to the same
        // label.
        countDownTimer?.cancel()
        binding?.run {
            if (message.isNotBlank()) confirmationDialogMessage.text = message
            dialogCountdown.apply {
                visibility = View.VISIBLE
                // Shows the starting value immediately, for example counter 60 gives "60 s", until
                // the first tick replaces it.
                text = String.format("%s s", counter)
            }
            this.icon.setImageResource(icon)
        }
        // The duration is always 61 seconds with one tick per second, whatever counter says.
        // counter only sets the initial label.
        countDownTimer = object : CountDownTimer(61000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 45500 ms left shows "45 s".
                binding?.dialogCountdown?.text = String.format("%s s", (millisUntilFinished / 1000))
            }

            // Only a target that implements CountDownListener is notified. A missing target, or
            // one of another type, makes the finish a no-op.
            override fun onFinish() {
                (targetController as? CountDownListener)?.onFinish()
            }
        }
        countDownTimer?.start()
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // On exit transitions the timer stops, so onFinish cannot reach the target while this
        // dialog is leaving.
        if (!changeType.isEnter) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = LayoutConfirmationDialogBinding.inflate(inflater, container, false).apply {
            confirmationDialogTitle.text = uiModel.title
            confirmationDialogMessage.text = uiModel.text
            dialogCountdown.visibility = View.INVISIBLE
            // Ticketing dialogs hide the close button while keeping its space and show the model's
            // icon. setContent makes the button visible again.
            if (uiModel.isForTicketingUI) {
                confirmationDialogClose.visibility = View.INVISIBLE
                icon.setImageResource(uiModel.icon)
            }
            confirmationDialogClose.setDebouncedOnClickListener {
                router?.apply {
                    // If no controller tagged TICKETING is on the stack, the bus screen is tried,
                    // then the ZTL screen. The first one found is popped to and switched to its
                    // tickets tab. If neither exists, only this dialog is popped.
                    if (!popToTag("TICKETING")) {
                        (getControllerWithTag("TICKETING_BUS") as? BusTicketingController)?.apply {
                            popToTag("TICKETING_BUS")
                            goToTab("tickets", true)
                        }
                            ?: (getControllerWithTag("TICKETING_ZTL") as? ZTLTicketingController)?.apply {
                                popToTag("TICKETING_ZTL")
                                goToTab("tickets", true)
                            }
                            ?: popController(this@ConfirmationDialogController)
                    }
                }
            }
        }
        // The binding was assigned just above, so the !! cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Dropping the binding releases the old view. Later timer ticks then write nowhere because
        // of binding?.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // This cleanup covers the case where no exit change ran, so the timer never outlives the
        // controller.
        countDownTimer?.cancel()
        countDownTimer = null
        binding = null
    }

    companion object {

        /**
         * The type bounds require a listener that is both a Controller, so it can be the
         * targetController, and a CountDownListener, which the timer's onFinish casts to.
         */
        fun <T> create(model: ConfirmationDialogUiModel, listener: T): ConfirmationDialogController where
        T : Controller,
        T : CountDownListener {
            return ConfirmationDialogController(model.toBundle()).apply {
                targetController = listener
            }
        }
    }

    /**
     * The target controller implements this to react when the 61-second countdown ends.
     */
    interface CountDownListener {
        fun onFinish()
    }
}
