/*
 * Lets the user pick a birth date in a Material date picker limited by a date the presenter
 * supplies, then hands that date to the presenter. The picked date lives in selectedDate: the
 * picker's positive button sets it, writes its formatted text into the input (whose text watcher
 * forwards it to the presenter) and refreshes the continue button. bindView builds the UI and then
 * notifies the presenter, which answers through showNativeLine or showInvalidDateError. create
 * packs the model into the arguments, and createPresenter reads it back from the "DATA" key.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.identity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.prelogin.SignUpConfirmIdentityUiModel
import it.tim.domain.models.prelogin.SignUpNativeLineUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSignUpConfirmIdentityBinding
import it.tim.mytim.extensions.formatDate
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.signup.sections.signupnative.SignUpNativeLineController
import it.tim.mytim.utils.StringsManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SignUpConfirmIdentityController(args: Bundle? = null) :
    MyTIMController<SignUpConfirmIdentityContract.Presenter, SignUpConfirmIdentityUiModel, ControllerSignUpConfirmIdentityBinding>(args),
    SignUpConfirmIdentityContract.View,
    KoinComponent {
    /**
     * Stays null until a date is confirmed in the picker, so every presenter check gets a null
     * Date before that.
     */
    private var selectedDate: Calendar? = null

    private fun updateContinueButton() {
        // With no presenter the elvis yields false, so the button stays disabled.
        binding?.signUpNativeNextBtn?.isEnabled = presenter?.isDateValid(selectedDate?.time) ?: false
    }

    private fun setupUI() {
        val stringMap = StringsManager.getInstance().getStringMap()
        // Lazy Koin delegate, resolved only when the content description below is built.
        val accessibilityManager: AccessibilityManager by inject()
        binding?.apply {
            signUpNativeToolbar.apply {
                setTitle(stringMap?.get("Registration_confirm_identity_title"))
                // Prefers the accessibility string and falls back to the bundled close description
                // when it returns null.
                setNavigationContentDescription(
                    accessibilityManager.getRawString("close_button")
                        ?: context.getString(R.string.dialog_close_description)
                )
                setNavigationOnClickListener { router?.popController(this@SignUpConfirmIdentityController) }
            }
            signUpNativeDateMessage.text = stringMap?.get("Registration_confirm_identity_date_message")

            signUpNativeDate.hint = stringMap?.get("Registration_confirm_identity_date_hint")
            signUpNativeDateInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Runs on every text change, including the setText from the picker, and
                    // forwards selectedDate rather than the typed text.
                    presenter?.setBirthDate(selectedDate?.time)
                }
            })
            signUpNativeDateInput.setDebouncedOnClickListener {
                val activity = activity
                // The picker is shown through supportFragmentManager, so nothing opens in any
                // other kind of activity.
                if (activity !is AppCompatActivity) return@setDebouncedOnClickListener
                val calendarConstraints = CalendarConstraints.Builder()
                // Without a presenter the plain builder is used, leaving every date selectable.
                val calendarConstraintsBuilder =
                    presenter?.let { presenter ->
                        val maxDateMillis = presenter.getMinimumDateMillis()
                        // The presenter's minimum date acts as the latest allowed day; later days
                        // are disabled.
                        calendarConstraints
                            .setValidator(DateValidatorPointBackward.before(maxDateMillis))
                            .apply {
                                // Open the calendar on the first day of the latest selectable month
                                val maxDateCalendarThisMonthStart = Calendar.getInstance(Locale.ITALY).apply {
                                    // E.g. a limit of 15 March 2006 becomes 1 March 2006 at the
                                    // same time of day, so the calendar opens on March 2006.
                                    timeInMillis = maxDateMillis
                                    set(get(Calendar.YEAR), get(Calendar.MONTH), 1)
                                }
                                setOpenAt(maxDateCalendarThisMonthStart.timeInMillis)
                            }
                    } ?: calendarConstraints

                // Titled with the field hint and starting on the previous choice or, failing that,
                // on the limit date; typed input uses dd/MM/yyyy.
                MaterialDatePicker.Builder.datePicker()
                    .setCalendarConstraints(calendarConstraintsBuilder.build())
                    .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                    .setTextInputFormat(SimpleDateFormat("dd/MM/yyyy", Locale.ITALY))
                    .apply { signUpNativeDate.hint?.let { this.setTitleText(it) } }
                    .setSelection(selectedDate?.timeInMillis ?: presenter?.getMinimumDateMillis())
                    .build()
                    .apply {
                        addOnPositiveButtonClickListener { selection ->
                            selectedDate = Calendar.getInstance(Locale.ITALY).apply {
                                // MaterialDatePicker hands the selection back as Any holding a
                                // Long of epoch milliseconds.
                                timeInMillis = selection as Long
                            }
                            // setText fires the text watcher, so the presenter already holds the
                            // new date when the button is re-evaluated.
                            signUpNativeDateInput.setText(selectedDate?.time?.formatDate())
                            updateContinueButton()
                        }
                    }
                    .show(activity.supportFragmentManager, "date_picker")
            }
            signUpNativeNextBtn.text = stringMap?.get("Registration_confirm_identity_continue_btn")
            signUpNativeNextBtn.setDebouncedOnClickListener {
                // Validity is checked again on click because the button may have been enabled for
                // an earlier state.
                if (presenter?.isDateValid(selectedDate?.time) == true) {
                    hideKeyboard()
                    // The validated date is passed on through setExpiryDate.
                    presenter?.setExpiryDate(selectedDate?.time)
                } else {
                    showInvalidDateError()
                }
            }
        }
    }

    /**
     * Pushes the native-line screen built from the model the presenter supplies.
     */
    override fun showNativeLine(nativeLine: SignUpNativeLineUiModel) = pushController(SignUpNativeLineController.create(nativeLine))

    override fun showInvalidDateError() {
        val stringMap = StringsManager.getInstance().getStringMap()
        binding?.apply {
            // The error appears on the date field using the localized message, which may be null
            // if the string map lacks it.
            signUpNativeDate.showError(stringMap?.get("Registration_confirm_identity_date_error"))
        }
    }

    override fun bindView(view: View) {
        setupUI()
        // Called only after setupUI, so the views and listeners exist when the presenter reacts.
        presenter?.onConfirmClicked()
    }

    /**
     * Pads the header and the content from window insets, each with two inset type selections, for
     * the edge-to-edge layout.
     */
    override fun setUpUITarget35() {
        binding?.apply {
            header.applyInsetter {
                type(false, false, true) {
                    padding(false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }

            nativeContent.applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerSignUpConfirmIdentityBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the assertion cannot fail here.
        return binding!!.root
    }

    override fun createPresenter(args: Bundle?): SignUpConfirmIdentityContract.Presenter {
        // With no "DATA" entry a blank model is made by reflection, which needs a public
        // no-argument constructor.
        uiModel = args?.getParcelableCompat("DATA", SignUpConfirmIdentityUiModel::class.java)
            ?: SignUpConfirmIdentityUiModel::class.java.newInstance()
        return SignUpConfirmIdentityPresenter(this, uiModel as SignUpConfirmIdentityUiModel)
    }

    companion object {
        /**
         * Use this to build the screen so that createPresenter finds the model in the arguments.
         */
        fun create(model: SignUpConfirmIdentityUiModel) =
            SignUpConfirmIdentityController(model.toBundle())
    }
}
