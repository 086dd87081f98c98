/*
 * Runs the OTP verification screen of the pre-login flow, used both for sign-up and for password
 * reset. createPresenter unpacks the OtpUiModel from the arguments and stores it in uiModel before
 * the view is bound, so showPhoneNumber can choose its message key. The code is taken either from
 * manual input or from a LocalSmsReceiver that is registered when the screen enters and
 * unregistered when it exits or Next is pressed. Both paths hand the code to the presenter, which
 * calls back into the view methods here to show messages, errors and navigation.
 */
package it.tim.mytim.features.prelogin.sections.otp

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.button.MaterialButton
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.prelogin.OtpUiModel
import it.tim.domain.models.prelogin.ResetPasswordUiModel
import it.tim.domain.models.prelogin.SignUpWelcomeUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSignUpOtpBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.normalizeSpaces
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setRootInAncestors
import it.tim.mytim.extensions.removeByTag
import it.tim.mytim.extensions.replaceInAncestors
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.otp.smsreader.LocalSmsReceiver
import it.tim.mytim.features.prelogin.sections.otp.smsreader.OnSmsCatchListener
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.mailreset.ResetWithMailController
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset.ResetPasswordController
import it.tim.mytim.features.prelogin.sections.signup.sections.welcome.SignUpWelcomeController
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class OtpController(args: Bundle? = null) : MyTIMController<OtpContract.Presenter, OtpUiModel, ControllerSignUpOtpBinding>(args),
    OtpContract.View, KoinComponent, OnSmsCatchListener {
    companion object {
        /**
         * createPresenter reads the model back from the "DATA" key of this bundle.
         */
        fun create(model: OtpUiModel) = OtpController(model.toBundle())
        private val TAG = OtpController::class.java.simpleName
    }

    override fun createPresenter(args: Bundle?): OtpContract.Presenter {
        // With no arguments or no stored model, a fresh instance is made by reflection, which
        // needs a public no-argument constructor or the call throws.
        val model = args?.getParcelableCompat("DATA", OtpUiModel::class.java) ?: OtpUiModel::class.java.newInstance()
        // Set before the presenter is built so later view callbacks such as showPhoneNumber can
        // read isFromResetPassword.
        uiModel = model
        return OtpPresenter(this, model)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerSignUpOtpBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * The presenter is notified before the listeners are wired, so setupUI runs after that call
     * returns.
     */
    override fun bindView(view: View) {
        presenter?.onBack()
        setupUI()
    }

    /**
     * The toolbar is padded below the status bar and the content above the navigation bar; each
     * second type call adds horizontal padding for the inset type chosen by its fifth positional
     * flag.
     */
    override fun setUpUITarget35() {
        binding?.let { bind ->
            bind.headerToolbar.applyInsetter {
                type(statusBars = true) { padding(top = true) }
                type(false, false, false, false, true) { padding(horizontal = true) }
            }
            bind.content.applyInsetter {
                type(navigationBars = true) { padding(bottom = true) }
                type(false, false, false, false, true) { padding(horizontal = true) }
            }
        }
    }

    private fun setupUI() {
        val stringMap = StringsManager.getInstance().getStringMap()
        // Koin delegated local, resolved on first access inside the toolbar block.
        val manager: AccessibilityManager by inject()
        binding?.let { bind ->
            with(bind) {
                with(otpToolbar) {
                    // Falls back to the bundled resource when the manager has no raw string for
                    // the key.
                    navigationContentDescription = manager.getRawString("close_button") ?: context.getString(R.string.dialog_close_description)
                    setNavigationOnClickListener {
                        hideKeyboard()
                        router?.popController(this@OtpController)
                    }
                }
                with(otpNextBtn) {
                    text = stringMap?.get("Registration_common_nextButton")
                    setDebouncedOnClickListener {
                        // Dropping the receiver first means an SMS arriving during manual
                        // verification can no longer reach onCodeReceived and submit a second
                        // code.
                        unregisterSmsReceiver()
                        hideKeyboard()
                        // A null editable becomes an empty string, so the presenter always gets a
                        // non-null value.
                        presenter?.verifyOtp(otpNumberInput.text?.toString().orEmpty())
                    }
                }
                otpNumber.hint = stringMap?.get("RegistrationMobileVerifyStep_placeholder")
                with(otpNumberInput) {
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // Enabled only for visible characters: "  " keeps the button disabled,
                            // "12" enables it.
                            otpNextBtn.isEnabled = !s.isNullOrBlank()
                        }

                        override fun afterTextChanged(s: Editable?) = Unit
                    })
                    // Done presses Next only when input is present and consumes the action, while
                    // any other IME action returns false so default handling continues.
                    setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            hideKeyboard()
                            if (otpNextBtn.isEnabled) otpNextBtn.performClick()
                            true
                        } else false
                    }
                }
                with(otpResend) {
                    text = stringMap?.get("RegistrationMobileVerifyStep_sendNewCode")
                    setDebouncedOnClickListener {
                        // Clearing the text also fires the watcher above, which disables Next
                        // until a new code is typed.
                        otpNumberInput.text = null
                        hideKeyboard()
                        presenter?.resendOtp(true)
                    }
                }
                otpBannerTitle.text = stringMap?.get("WCB_snackbar_text")
                otpBannerLink.text = stringMap?.get("WCB_snackbar_link")
                with(otpBanner) {
                    // The banner is announced as one element built from the title and link texts.
                    contentDescription = joinNonBlank(otpBannerTitle.text, otpBannerLink.text)
                    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                            super.onInitializeAccessibilityEvent(host, event)
                            // Forzo la lettura come elemento cliccabile senza cambiare il contenuto visivo
                            event.className = MaterialButton::class.java.name
                        }

                        // The node info gets the same class name as the event so both paths report
                        // the banner as a button.
                        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.className = MaterialButton::class.java.name
                        }

                    })
                    setDebouncedOnClickListener { presenter?.onTabSelected(8) }
                }
            }
        }
    }

    override fun showPhoneNumber(phoneNumber: String?) {
        binding?.let { bind ->
            with(bind.otpPasswordMessage) {
                // The message key depends on which flow opened the screen, which is why uiModel
                // must be set in createPresenter.
                val message = if (uiModel?.isFromResetPassword == true) {
                    "ResetPasswordCheckOTP_firstMessage"
                } else {
                    "RegistrationMobileVerifyStep_message"
                }
                // The spoken text uses the space-normalised number while the visible text keeps it
                // as given, with null shown as an empty string.
                contentDescription = StringsManager.getInstance().getFormatted(message, phoneNumber.normalizeSpaces())
                text = StringsManager.getInstance().getFormatted(message, phoneNumber ?: "")
            }
        }
    }

    override fun showCode(code: String?) {
        super.handleSessionError(code ?: "")
    }

    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        presenter?.handleCta(code, ctaLink, ctaText)
        return true
    }

    override fun showCta(code: String?, ctaLink: String?, ctaText: String?) {
        super.handleErrorAction(code, ctaLink, ctaText)
    }

    override fun showResetWithMail() {
        pushController(ResetWithMailController.create(), "RESET_PASSWORD")
    }

    /**
     * An expired session makes the presenter reload the page; any other code is passed to
     * validateCode.
     */
    override fun handleSessionError(code: String) {
        if (code == "Expired_Session") {
            presenter?.onPageLoaded()
        } else {
            presenter?.validateCode(code)
        }
    }

    override fun returnToSignUpOrLogin() {
        // When a SIGN_UP_ACCOUNT controller is in the back stack, the router pops to it and
        // returns; otherwise the LOGIN controller, if it is a LoginSwitchController, navigates to
        // login, and with neither nothing happens.
        if (router?.getControllerWithTag("SIGN_UP_ACCOUNT") != null && router?.popToTag("SIGN_UP_ACCOUNT") != null) return
        (router?.getControllerWithTag("LOGIN") as? LoginSwitchController)?.navigateToLogin()
    }

    override fun showSignUpWelcome(model: SignUpWelcomeUiModel) {
        hideKeyboard()
        setRootInAncestors(SignUpWelcomeController.newInstance(model))
    }

    override fun setTitle(title: String?) {
        binding?.otpToolbar?.title = title
    }

    override fun showWcbBanner() {
        binding?.otpBanner?.apply {
            layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
            // Slides the banner in from its own width to its resting place over 500 ms.
            ObjectAnimator.ofFloat(this, "translationX", width.toFloat(), 0f).apply {
                duration = 500
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Made visible only when the slide starts, so it never shows at its
                        // resting place before the animation.
                        isVisible = true
                    }

                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }.start()
        }
    }

    override fun showOtp(otp: String) {
        binding?.let { bind ->
            with(bind) {
                // Setting the text fires the watcher, so a non-empty code enables Next and the
                // click below runs the same unregister-and-verify path as a manual press.
                otpNumberInput.setText(otp)
                otpNextBtn.performClick()
            }
        }
    }

    override fun showSuccess() {
        // When the sign-up controller exists it removes itself by tag; otherwise this controller
        // removes the LOGIN tag.
        router?.getControllerWithTag("SIGN_UP_ACCOUNT")?.let {
            it.removeByTag("SIGN_UP_ACCOUNT")
        } ?: run {
            removeByTag("LOGIN")
        }
    }

    override fun goBack() {
        router?.popController(this)
    }

    override fun clearInput() {
        binding?.stepper?.isGone = true
    }

    override fun showResetPassword(model: ResetPasswordUiModel) {
        hideKeyboard()
        replaceInAncestors(ResetPasswordController.newInstance(model))
    }

    override fun show() {
        binding?.loadMask?.isGone = true
    }

    /**
     * Holds the receiver between registration and unregistration; null while none is registered.
     */
    private var smsReceiver: LocalSmsReceiver? = null

    private fun registerSmsReceiver() {
        // A new receiver is created on each registration and reports back through this controller
        // as its OnSmsCatchListener.
        smsReceiver = LocalSmsReceiver.create(this)
        activity?.let { act ->
            val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            // Registered as not exported so only broadcasts allowed by that flag reach the
            // receiver.
            ContextCompat.registerReceiver(
                act,
                smsReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            val client = SmsRetriever.getClient(act)
            // addOnCompleteListener fires on both success and failure, so the presenter is told
            // the retriever attempt ended either way.
            client.startSmsRetriever().addOnCompleteListener {
                presenter?.onSmsRetrieverStartCompleted()
            }
        }
    }

    private fun unregisterSmsReceiver() {
        // Without an activity the method returns early and smsReceiver keeps its value.
        val context = activity ?: return
        smsReceiver?.let {
            try {
                context.unregisterReceiver(it)
            } catch (e: Exception) {
                // A failed unregister, such as for a receiver already removed, is logged at
                // verbose level and not rethrown.
                Timber.tag(TAG).v(e)
            }
        }
        smsReceiver = null
    }

    override fun onSmsTimeout() {
    }

    /**
     * Codes caught from SMS go to submitCode rather than through the Next button's verifyOtp path.
     */
    override fun onCodeReceived(code: String) {
        presenter?.submitCode(code)
    }

    override fun handleBack(): Boolean {
        // The loading overlay is hidden before default back handling so it does not remain over
        // the previous screen.
        setLoadingVisible(false)
        return super.handleBack()
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // On enter the input is cleared and SMS listening starts; any exit change stops it, tying
        // the receiver's lifetime to the screen being shown.
        if (changeType.isEnter) {
            binding?.otpNumberInput?.text = null
            registerSmsReceiver()
        } else {
            unregisterSmsReceiver()
        }
    }
}
