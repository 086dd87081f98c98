/*
 * Email entry screen for native sign-up. It keeps the next button enabled only while the presenter
 * judges the typed address valid, and it hands submission to the presenter. Text edits, focus
 * changes, the keyboard Done action and the button all lead into the presenter. The presenter
 * answers through openPasswordScreen, showEmailError or showCtaError. createPresenter stores the
 * UI model that setupUI later reads to prefill the field.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.confirmemailnative

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import com.google.android.gms.auth.api.credentials.Credential

import dev.chrisbanes.insetter.applyInsetter

import it.tim.domain.models.prelogin.SignUpEmailNativeUiModel
import it.tim.domain.models.prelogin.SignUpPasswordNativeUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSignUpEmailNativeBinding
import it.tim.mytim.extensions.clearError
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.getParcelableExtraCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.setValidIcon
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.signup.sections.setpasswordnative.SignUpPasswordNativeController
import it.tim.mytim.utils.StringsManager

class SignUpEmailNativeController(args: Bundle? = null) :
    MyTIMController<SignUpEmailNativeContract.Presenter, SignUpEmailNativeUiModel, ControllerSignUpEmailNativeBinding>(args),
    SignUpEmailNativeContract.View {

    companion object {
        /**
         * A null model gives a controller with null args, so createPresenter falls back to a
         * default model.
         */
        fun create(model: SignUpEmailNativeUiModel?) =
            SignUpEmailNativeController(model?.toBundle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val binding = ControllerSignUpEmailNativeBinding.inflate(inflater, container, false)
        // The binding is kept on the controller because setupUI, the error methods and the
        // activity result handler all reach the views through it.
        this.binding = binding
        return binding.root
    }

    override fun createPresenter(args: Bundle?): SignUpEmailNativeContract.Presenter {
        // If the args are missing or hold no "DATA" entry, an empty default model is used. uiModel
        // is assigned here so that setupUI can read its email.
        val uiModel = args?.getParcelableCompat("DATA", SignUpEmailNativeUiModel::class.java) ?: SignUpEmailNativeUiModel()
        this.uiModel = uiModel
        return SignUpEmailNativePresenter(this, uiModel)
    }

    override fun bindView(view: View) {
        setupUI()
    }

    /**
     * When a result arrives for request code 1 with RESULT_OK, the returned Credential's id is
     * written into the email field. That triggers the text watcher, so the button state updates.
     * Any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == 1 && Activity.RESULT_OK == resultCode ->
                data?.getParcelableExtraCompat("com.google.android.gms.credentials.Credential", Credential::class.java)
                    ?.let { credential ->
                        binding?.emailInput?.setText(credential.id)
                    }
        }
    }

    private fun setupUI() {
        binding?.run {
            val stringsMap = StringsManager.instance.stringMap

            toolbar.title = stringsMap?.get("Registration_native_step_two_title")
            message.text = stringsMap?.get("Registration_native_step_two_first_message")
            emailNativeEmail.hint = stringsMap?.get("Registration_native_step_two_email_placeholder")

            // A stored value without "@" is not copied into the field, so the user starts from an
            // empty input. A copied value is validated at once, because the watcher is only
            // attached afterwards.
            if (uiModel?.email?.contains("@") == true) {
                binding?.emailInput?.setText(uiModel?.email)
                updateEmailValidation()
            }
            emailInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Revalidates on every keystroke, so the valid icon and the button's enabled
                    // state always match the current text.
                    updateEmailValidation()
                }
                override fun afterTextChanged(s: Editable?) {}
            })

            // Only the Done action is consumed. It submits only when the button is already
            // enabled, so an invalid address just closes the keyboard.
            emailInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                    if (nextButton.isEnabled) {
                        nextButton.performClick()
                    }
                    true
                } else {
                    false
                }
            }

            // Gaining focus clears any shown error. Losing focus validates only non-empty text, so
            // leaving an empty field never shows the field error.
            emailInput.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    emailNativeEmail.clearError()
                } else {
                    if (!emailInput.text.isNullOrEmpty()) presenter?.validateEmail(emailInput.text?.toString())
                }
            }

            nextButton.run {
                text = stringsMap?.get("Registration_native_step_two_btn_next")
                // The click is tracked every time, but goNext runs only when the text is not
                // blank.
                setDebouncedOnClickListener {
                    hideKeyboard()
                    presenter?.trackConfirmClick()
                    emailInput.text?.takeIf { it.isNotBlank() }?.let {
                        presenter?.goNext(emailInput.text.toString())
                    }
                }
            }
        }
    }

    override fun setUpUITarget35() {
        // Apply window insets to the header and to the scrolling content
        binding?.run {
            header.applyInsetter {
                type(false, false, true) {
                    padding(false, true, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }

            emailNativeContent.applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    override fun handleBack(): Boolean {
        // Do nothing
        return true
    }

    override fun openPasswordScreen(model: SignUpPasswordNativeUiModel) {
        pushController(SignUpPasswordNativeController.newInstance(model))
    }

    /**
     * Error actions are routed through the presenter, which calls showCtaError back.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        presenter?.forwardCtaError(code, ctaLink, ctaText)
        return true
    }

    override fun showCtaError(code: String?, ctaLink: String?, ctaText: String?) {
        // Calls the base implementation rather than the override above. That avoids looping back
        // into the presenter.
        super.handleErrorAction(code, ctaLink, ctaText)
    }

    override fun showEmailError() {
        // Only sets the error. Clearing it happens on focus gain.
        binding?.emailNativeEmail?.showError(StringsManager.instance.stringMap?.get("Registration_firstFieldError"))
    }

    /**
     * A null presenter or null text counts as invalid, which disables the button.
     */
    private fun updateEmailValidation() {
        val isValid = presenter?.isValidEmail(binding?.emailInput?.text?.toString()) == true
        binding?.run {
            emailNativeEmail.setValidIcon(isValid)
            nextButton.isEnabled = isValid
        }
    }
}

// The layout's view ids, under the names this screen uses
private val ControllerSignUpEmailNativeBinding.toolbar get() = emailNativeToolbar
private val ControllerSignUpEmailNativeBinding.message get() = emailNativeMessage
private val ControllerSignUpEmailNativeBinding.emailInput get() = emailNativeEmailInput
private val ControllerSignUpEmailNativeBinding.nextButton get() = emailNativeNextBtn
