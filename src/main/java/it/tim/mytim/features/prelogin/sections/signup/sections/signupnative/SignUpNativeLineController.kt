/*
 * Runs the sign-up step where the user types a phone line, then hands the line to the presenter
 * and, when told to, pushes the OTP screen. The screen model is read from the arguments in
 * createPresenter and shared with the presenter. After bindView wires the views, the input's
 * listeners keep the next button's enabled state and the field's error up to date. A click on next
 * checks the number through the presenter and then submits it. Error CTAs go through the presenter
 * first and come back through showCta.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.signupnative

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.prelogin.OtpNativeUiModel
import it.tim.domain.models.prelogin.SignUpNativeLineUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSignUpNativeLineBinding
import it.tim.mytim.extensions.clearError
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.otp.OtpNativeController
import it.tim.mytim.utils.StringsManager

class SignUpNativeLineController(args: Bundle? = null) :
    MyTIMController<SignUpNativeLineContract.Presenter, SignUpNativeLineUiModel, ControllerSignUpNativeLineBinding>(
        args
    ),
    SignUpNativeLineContract.View {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerSignUpNativeLineBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun createPresenter(args: Bundle?): SignUpNativeLineContract.Presenter {
        // If the bundle has no parcel under "DATA", an empty default model is used, so model is
        // never null by the time the presenter is built.
        model = args?.getParcelableCompat(
            "DATA",
            SignUpNativeLineUiModel::class.java
        ) ?: SignUpNativeLineUiModel()
        return SignUpNativeLinePresenter(this, model!!)
    }

    override fun bindView(view: View) {
        // Views and listeners are wired before the presenter is asked to track or act, so anything
        // it pushes back finds a bound layout.
        setupViews()
        presenter?.apply {
            trackScreen()
            onNextPressed()
        }
    }

    override fun setUpUITarget35() {
        binding?.apply {
            header.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, true, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
            signUpNativeContent.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    fun isBackAllowed(): Boolean {
        return true
    }

    override fun goBack() {
        router?.popController(this)
    }

    /**
     * Returns true without checking the presenter, so the base class treats every error action as
     * handled here.
     */
    override fun handleErrorAction(code: String, ctaLink: String, ctaText: String): Boolean {
        presenter?.showCta(code, ctaLink, ctaText)
        return true
    }

    override fun showCta(code: String?, ctaLink: String?, ctaText: String?) {
        // Calls the base implementation directly, so the CTA is handled by the base class and not
        // by the presenter route in the override above.
        super.handleErrorAction(code, ctaLink, ctaText)
    }

    override fun showCheckLineMessage(checkLineMessage: String?) {
        binding?.lineMessage?.text = checkLineMessage
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Re-runs the next-button click after every permission result, whatever was granted, so
        // the submit path is tried again with the current text.
        binding?.nextButton?.performClick()
    }

    override fun showLoader() {
        binding?.signUpNativeLine?.let {
            it.showError(StringsManager.getInstance().stringMap?.get("Registration_native_step_one_number_error"))
        }
    }

    override fun navigateToOtp(uiModel: OtpNativeUiModel) {
        pushController(OtpNativeController.create(uiModel))
    }

    private fun setupViews() {
        val strings = StringsManager.getInstance().stringMap
        binding?.run {
            toolbar.title = strings?.get("Registration_native_step_one_title")
            signUpNativeLine.hint = strings?.get("Registration_native_step_one_number_placeholder")
            // Any edit clears the field's error and re-checks whether next may be enabled.
            lineInput.addTextChangedListener(onTextChanged = { _, _, _, _ ->
                signUpNativeLine.clearError()
                refreshNextButton()
            })
            lineInput.setOnFocusChangeListener { _, hasFocus ->
                onFocusChanged(hasFocus)
            }
            lineInput.setOnEditorActionListener { view, actionId, event ->
                handleEditorAction(view, actionId, event)
            }
            nextButton.run {
                text = strings?.get("Registration_native_step_one_btn_next")
                setDebouncedOnClickListener {
                    // The presenter checks the typed text first; only a number it accepts is
                    // submitted, after the keyboard is hidden.
                    if (presenter?.isPhoneNumberValid(lineInput.text?.toString()) == true) {
                        hideKeyboard()
                        presenter?.submitLine(lineInput.text?.toString())
                    } else {
                        showLoader()
                    }
                }
            }
            // This prefill runs after the text listener is attached, so a saved line also clears
            // the error and updates the next button. A blank saved line leaves the input empty, so
            // next stays disabled.
            model?.accountModel?.line?.let {
                if (it.isNotBlank()) {
                    lineInput.setText(it)
                }
            }
        }
    }

    private fun ControllerSignUpNativeLineBinding.handleEditorAction(
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // DONE is always consumed, even when next is disabled, so the keyboard's own DONE handling
        // does not run. Other actions return false and pass through.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (nextButton.isEnabled) {
                nextButton.performClick()
            }
            return true
        }
        return false
    }

    // The next button needs a non-blank number; when the landline message applies, the presenter must also accept it.
    private fun refreshNextButton() {
        binding?.run {
            // For example, text "  " disables the button whatever the model says. With
            // "3331234567" and showLandLineMessage false or null, the button is enabled without
            // asking the presenter.
            nextButton.isEnabled = !lineInput.text.isNullOrBlank() &&
                (model?.showLandLineMessage != true || presenter?.isLineAvailable(
                    lineInput.text?.toString()
                ) == true)
        }
    }

    private fun ControllerSignUpNativeLineBinding.onFocusChanged(hasFocus: Boolean) {
        // Only losing focus with some text sends the line to the presenter; text of only spaces
        // counts as non-empty here. Gaining focus, or leaving an empty field, just clears the
        // error.
        if (!hasFocus && !lineInput.text.isNullOrEmpty()) {
            presenter?.setLineNumber(lineInput.text?.toString())
        } else {
            signUpNativeLine.clearError()
        }
    }

    companion object {

        /**
         * The model travels in the arguments bundle, so createPresenter can read it back when the
         * controller is created again.
         */
        fun create(uiModel: SignUpNativeLineUiModel): SignUpNativeLineController {
            return SignUpNativeLineController(uiModel.toBundle())
        }
    }
}

// The layout's view ids, under the names this screen uses
private val ControllerSignUpNativeLineBinding.toolbar get() = signUpNativeToolbar
private val ControllerSignUpNativeLineBinding.lineInput get() = signUpNativeLineInput
private val ControllerSignUpNativeLineBinding.lineMessage get() = signUpNativeLineMessage
private val ControllerSignUpNativeLineBinding.nextButton get() = signUpNativeNextBtn
