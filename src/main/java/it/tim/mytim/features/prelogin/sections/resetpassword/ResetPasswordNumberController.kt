/*
 * Runs the screen where a user enters a phone number to reset a password. createPresenter first
 * reads the screen model from the arguments, then hands it to the presenter. bindView tells the
 * presenter the view is ready and then wires the toolbar, texts, phone field and buttons. Each
 * edit to the field revalidates the number and enables or disables the next button. A click on
 * next sends the number to the presenter. The presenter answers through the View methods, which
 * push the OTP or mail-reset controllers, return to login, or show an error dialog.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.google.android.material.appbar.MaterialToolbar

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.prelogin.OtpUiModel
import it.tim.domain.models.prelogin.ResetPasswordNumberUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerResetPasswordNumberBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isBlank
import it.tim.mytim.extensions.isValidPhoneNumber
import it.tim.mytim.extensions.popToTag
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.resetError
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.setValidIcon
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.otp.OtpController
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.mailreset.ResetWithMailController
import it.tim.mytim.utils.StringsManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ResetPasswordNumberController(args: Bundle? = null) :
    MyTIMController<ResetPasswordNumberContract.Presenter, ResetPasswordNumberUiModel, ControllerResetPasswordNumberBinding>(
        args
    ),
    ResetPasswordNumberContract.View,
    KoinComponent {

    companion object {

        @JvmField
        val TAG = ResetPasswordNumberController::class.java.simpleName

        /**
         * The model, possibly null, is turned into the argument bundle that createPresenter later
         * reads back.
         */
        fun create(uiModel: ResetPasswordNumberUiModel? = null): ResetPasswordNumberController {
            return ResetPasswordNumberController(uiModel.toBundle())
        }
    }

    /**
     * Texts come from the StringsManager map by key; if the map is null, every label and hint is
     * set to null.
     */
    private fun setupUI() {
        val content = StringsManager.getInstance().stringMap
        // Local delegated property, so Koin resolves the manager on first access rather than when
        // the controller is built.
        val accessibilityManager: AccessibilityManager by inject()
        binding?.run {
            val mTopAppBar: MaterialToolbar = toolbar

            // Uses the accessibility string when the manager has one, otherwise the bundled close
            // description.
            mTopAppBar.navigationContentDescription =
                accessibilityManager.getRawString("close_button")
                    ?: mTopAppBar.context.getString(R.string.dialog_close_description)

            mTopAppBar.setNavigationOnClickListener(::onNavigateBackClicked)

            mTopAppBar.title = content?.get("ResetPassword_title")

            // The scrolling movement method lets a long message scroll inside its own TextView.
            passwordMessage.apply {
                text = content?.get("ResetPassword_firstMessage_Beta")
                movementMethod = ScrollingMovementMethod.getInstance()
            }

            orText.text = content?.get("ResetPassword_secondMessage")

            passwordNumberLayout.hint = content?.get("ResetPassword_firstFieldPlaceholder")

            passwordNumberInput.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(text: Editable?) {
                    }

                    override fun beforeTextChanged(
                        text: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    // On every keystroke, clears any shown error and updates the valid icon. The
                    // next button is enabled only while isValidPhoneNumber accepts the current
                    // text.
                    override fun onTextChanged(
                        text: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        val isValidPhone = text?.toString().isValidPhoneNumber()
                        passwordNumberLayout.run {
                            resetError()
                            setValidIcon(isValidPhone)
                        }
                        nextButton.isEnabled = isValidPhone
                    }
                })
                // Delegates to onEditorAction with the binding, so the keyboard action can reach
                // the next button.
                setOnEditorActionListener { v: TextView, actionId: Int, e: KeyEvent? ->
                    onEditorAction(
                        this@run,
                        v,
                        actionId,
                        e
                    )
                }
            }

            nextButton.apply {
                text = content?.get("ResetPassword_common_nextButton")
                setDebouncedOnClickListener {
                    if (passwordNumberInput.text.isBlank()) {
                        hideKeyboard()
                        // A null field text is passed to the presenter as an empty string.
                        presenter?.requestOtp(passwordNumberInput.text?.toString() ?: "")
                    } else {
                        passwordNumberLayout.showError(content?.get("ResetPassword_firstFieldError"))
                    }
                }
            }

            withEmailButton.apply {
                text = content?.get("ResetPassword_firstButton")
                // The second button does not navigate itself; it leaves the decision to the
                // presenter through onLoginClicked.
                setDebouncedOnClickListener { presenter?.onLoginClicked() }
            }
        }
    }

    /**
     * Hides the keyboard before popping, so it does not stay open over the previous screen.
     */
    private fun onNavigateBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        hideKeyboard()
        router?.popController(this)
    }

    private fun onEditorAction(
        binding: ControllerResetPasswordNumberBinding,
        @Suppress("UNUSED_PARAMETER") v: TextView,
        actionId: Int,
        @Suppress("UNUSED_PARAMETER") e: KeyEvent?
    ): Boolean {
        // Only the Done action is handled here; it clicks next just while the button is enabled,
        // so an invalid number is never submitted this way.
        val isKeyboardActionEnter = actionId == EditorInfo.IME_ACTION_DONE
        if (isKeyboardActionEnter) {
            binding.run {
                if (nextButton.isEnabled) {
                    nextButton.performClick()
                }
            }
            // Done is reported as consumed even when next is disabled; other actions return false
            // and keep their default handling.
            return true
        }
        return false
    }

    override fun showOtp(otpUiModel: OtpUiModel) {
        pushController(OtpController.create(otpUiModel))
    }

    override fun showResetWithMail() {
        pushController(ResetWithMailController.create())
    }

    /**
     * Replaces the base error handling: each error goes to the presenter, and true marks it as
     * handled here.
     */
    override fun handleErrorAction(code: String, ctaLink: String, ctaText: String): Boolean {
        presenter?.submitCode(code, ctaLink, ctaText)
        return true
    }

    /**
     * Through super, reaches the base controller's error handling that handleErrorAction bypasses,
     * so the dialog appears only when the presenter asks for it.
     */
    override fun showCtaDialog(errorCode: String?, ctaLink: String?, ctaText: String?) {
        super.handleErrorAction(errorCode, ctaLink, ctaText)
    }

    /**
     * The presenter is told the view is ready before the UI is set up.
     */
    override fun bindView(view: View) {
        presenter?.onViewReady()
        setupUI()
    }

    /**
     * The header is padded below the status bar and the content above the navigation bar; both are
     * padded sideways for a display cutout.
     */
    override fun afterBindView() {
        binding?.run {
            header.applyInsetter {
                type(statusBars = true) { padding(top = true) }
                type(displayCutout = true) { padding(horizontal = true) }
            }
            content.applyInsetter {
                type(navigationBars = true) { padding(bottom = true) }
                type(displayCutout = true) { padding(horizontal = true) }
            }
        }
    }

    override fun showLogin() {
        // Prefers returning to a controller tagged "SIGN_UP_ACCOUNT". If the router holds none, it
        // asks a "LOGIN" controller, when that is a LoginSwitchController, to navigate to login;
        // otherwise nothing happens.
        router?.getControllerWithTag("SIGN_UP_ACCOUNT")?.let {
            it.popToTag("SIGN_UP_ACCOUNT")
        } ?: (router?.getControllerWithTag("LOGIN") as? LoginSwitchController)?.apply {
            navigateToLogin()
        }
    }

    override fun createPresenter(args: Bundle?): ResetPasswordNumberContract.Presenter {
        // Falls back to a reflectively created model, which needs a public no-argument
        // constructor, when the bundle has no "DATA" entry. The model is set before the presenter
        // is built because the presenter receives it.
        uiModel = args?.getParcelableCompat("DATA", ResetPasswordNumberUiModel::class.java)
            ?: ResetPasswordNumberUiModel::class.java.newInstance()
        return ResetPasswordNumberPresenter(this, uiModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): android.view.View {
        val binding = ControllerResetPasswordNumberBinding.inflate(inflater, container, false)
        // Stored in the field so that the binding?.run blocks in setupUI and afterBindView find a
        // bound view.
        this.binding = binding
        return binding.root
    }

}
