/*
 * Drives a one-time-code screen in a Conductor controller, where the user either types the code or
 * has it filled in from an SMS, and the presenter verifies it. When an enter transition starts,
 * the field is cleared, a broadcast receiver for SMS Retriever results is registered and the
 * retriever is started. Any other transition, or a Next tap with a non-blank code, releases the
 * receiver. A caught SMS code goes to the presenter's submitCode, which can call back showOtp to
 * fill the field and click Next, so both input paths share one verify path. Error and session
 * callbacks also go through the presenter first, which calls back showCta or showCode to reach the
 * base handling.
 */
package it.tim.mytim.features.prelogin.sections.otp

import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.gms.auth.api.phone.SmsRetriever
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.prelogin.OtpNativeUiModel
import it.tim.domain.models.prelogin.SignUpEmailNativeUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSignUpOtpNativeBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.setRootInAncestors
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.otp.smsreader.LocalSmsReceiver
import it.tim.mytim.features.prelogin.sections.otp.smsreader.OnSmsCatchListener
import it.tim.mytim.features.prelogin.sections.signup.sections.confirmemailnative.SignUpEmailNativeController
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class OtpNativeController(args: Bundle? = null) : MyTIMController<OtpNativeContract.Presenter, OtpNativeUiModel, ControllerSignUpOtpNativeBinding>(args),
    OtpNativeContract.View, OnSmsCatchListener, KoinComponent {

    /**
     * Assigned before the activity check, so it can be non-null without being registered;
     * unregisterSmsReceiver copes with that through its catch.
     */
    private var smsReceiver: LocalSmsReceiver? = null

    private fun registerSmsReceiver() {
        smsReceiver = LocalSmsReceiver.newInstance(this)
        activity?.let { activity ->
            ContextCompat.registerReceiver(activity, smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
            // The listener runs on success and on failure alike, and the presenter is told without
            // any check of the task result.
            SmsRetriever.getClient(activity).startSmsRetriever().addOnCompleteListener {
                presenter?.onSmsRetrieverStartCompleted()
            }
        }
    }

    /**
     * Returns true to mark the error as handled here; the presenter decides, and may call showCta
     * to run the base behaviour.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {

        presenter?.handleCta(code, ctaLink, ctaText)
        return true
    }

    /**
     * Only the exact code "Expired_Session" reloads the page; any other code goes to validateCode,
     * which can lead back to showCode.
     */
    override fun handleSessionError(code: String) {
        when (code) {
            "Expired_Session" -> presenter?.onPageLoaded()
            else -> presenter?.validateCode(code)
        }
    }

    /**
     * Clears the loader and the keyboard before the default back handling runs.
     */
    override fun handleBack(): Boolean {
        setLoadingVisible(false)
        hideKeyboard()
        return super.handleBack()
    }

    override fun showCta(code: String?, ctaLink: String?, ctaText: String?) {
        super.handleErrorAction(code, ctaLink, ctaText)
    }

    override fun goBack() {
        setLoadingVisible(false)
        hideKeyboard()
        router?.popController(this)
    }

    override fun showCode(code: String?) {
        // A null code reaches the base handler as an empty string.
        super.handleSessionError(code ?: "")
    }

    private fun unregisterSmsReceiver() {
        activity?.let { activity ->
            smsReceiver?.let {
                // Unregistering a receiver that is not registered throws, for example on a second
                // call or when registration was skipped; it is logged and ignored.
                try {
                    activity.unregisterReceiver(smsReceiver)
                } catch (e: Exception) {
                    Timber.tag(TAG).v(e)
                }
            }
            // Reset only when an activity is present; without one the field keeps its value.
            smsReceiver = null
        }
    }

    override fun showSignUpEmail(model: SignUpEmailNativeUiModel) {
        hideKeyboard()
        setRootInAncestors(SignUpEmailNativeController.create(model))
    }

    override fun showPhoneNumber(phoneNumber: String?) {
        binding?.otpNativeMessage?.let {
            // A null phone number is formatted as an empty string.
            it.text = StringsManager.getInstance().getFormatted("Registration_native_step_one_otp_message", phoneNumber ?: "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?,
    ): View {
        val binding = ControllerSignUpOtpNativeBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun bindView(view: View) {
        presenter?.onBack()
        setupUI()
    }

    private fun setupUI() {
        val stringsMap = StringsManager.getInstance().getStringsMap()
        // Lazily resolved through Koin on first read, which happens when the toolbar description
        // is set.
        val accessibilityManager: AccessibilityManager by inject()
        binding?.let { binding ->
            binding.otpNativeNumber.hint = stringsMap?.get("Registration_native_step_one_otp_hint")
            binding.otpNativeNumberInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Next is enabled only for non-blank text, so "  " leaves it disabled.
                    binding.otpNativeNextBtn.isEnabled = (s != null && s.isNotBlank())
                }
            })
            binding.otpNativeNumberInput.setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                    // The Done key clicks Next only when it is enabled, and it consumes the action
                    // either way.
                    if (binding.otpNativeNextBtn.isEnabled) binding.otpNativeNextBtn.performClick()
                    true
                } else {
                    false
                }
            }
            binding.otpNativeResend.text = stringsMap?.get("Registration_native_step_one_otp_send_new_code")
            binding.otpNativeResend.setDebouncedOnClickListener {
                // Clearing the input fires the watcher, which disables Next until a new code is
                // typed or received.
                binding.otpNativeNumberInput.setText(null)
                hideKeyboard()
                presenter?.resendOtpNative()
            }
            binding.otpNativeToolbar.run {
                // Falls back to the local resource when the accessibility string is missing.
                navigationContentDescription = accessibilityManager.getRawString("close_button") ?: context.getString(R.string.dialog_close_description)
                title = stringsMap?.get("Registration_native_step_one_title")
                setNavigationOnClickListener {
                    goBack()
                }
            }
            binding.otpNativeNextBtn.run {
                text = stringsMap?.get("Registration_native_step_one_btn_next")
                setDebouncedOnClickListener {
                    // showOtp calls performClick directly, which bypasses the enabled state, so a
                    // null or blank code can still reach this point; it shows an error instead of
                    // verifying.
                    if (binding.otpNativeNumberInput.text.isNullOrBlank()) {
                        with(binding.otpNativeNumber) {
                            showError(StringsManager.getInstance().getStringsMap()?.get("RegistrationMobileVerifyStep_error"))
                        }

                        return@setDebouncedOnClickListener
                    }

                    // Releases the SMS receiver before verification, so no further caught code is
                    // submitted for this attempt.
                    unregisterSmsReceiver()
                    hideKeyboard()
                    presenter?.verifyOtp(binding.otpNativeNumberInput.text.toString())
                }
            }
        }
    }

    override fun setUpUITarget35() {
        binding?.let { binding ->
            binding.header.applyInsetter {
                // The positional flags pick which inset type each block handles: the header gets
                // top and horizontal padding, the button bar bottom and horizontal.
                type(false, false, true, false, false, false, false, false) {
                    padding(top = true)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(horizontal = true)
                }
            }
            binding.otpNativeButtons.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(bottom = true)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(horizontal = true)
                }
            }
        }
    }

    override fun createPresenter(args: Bundle?): OtpNativeContract.Presenter {
        model = args?.let {
            // A bundle without a "DATA" entry falls back to a default-constructed model.
            it.getParcelableCompat("DATA", OtpNativeUiModel::class.java) ?: OtpNativeUiModel::class.java.newInstance()
        }
        return OtpNativePresenter(this, model!!)
    }

    /**
     * A timeout is ignored; the user can still type the code or ask for a new one.
     */
    override fun onSmsTimeout() {}

    override fun onCodeReceived(code: String) {
        presenter?.submitCode(code)
    }

    override fun showOtp(otp: String?) {
        binding?.let {
            // Setting the text enables Next through the watcher before the programmatic click.
            it.otpNativeNumberInput.setText(otp)
            it.otpNativeNextBtn.performClick()
        }
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // When changeType.isEnter is true, any old code is cleared and a fresh receiver is registered.
        // Otherwise the receiver is released.
        if (changeType.isEnter) {
            // Resets any earlier code, which also disables Next through the watcher.
            binding?.otpNativeNumberInput?.setText("")
            registerSmsReceiver()
        } else {
            unregisterSmsReceiver()
        }
    }

    companion object {
        private val TAG = OtpNativeController::class.java.simpleName

        /**
         * The model travels in the args bundle and is read back in createPresenter.
         */
        fun create(model: OtpNativeUiModel): OtpNativeController = OtpNativeController(model.toBundle())
    }
}
