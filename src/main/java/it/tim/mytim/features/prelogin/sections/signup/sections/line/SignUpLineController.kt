/*
 * Runs the sign-up step where the user types a phone line and moves on to OTP verification.
 * createPresenter restores the model from the arguments and hands it to the presenter, and
 * bindView then wires the toolbar, the input field and the next button. Typing clears the field
 * error and recomputes whether next is enabled. Leaving a non-empty field asks the presenter to
 * check the number, and pressing next validates it and requests an OTP. The presenter answers
 * through the View methods, which push OTP, landline or popup screens or return to login, so
 * createPresenter must run before any code that reads model.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.line

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.prelogin.CheckLineResponseDTO
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.prelogin.LoginSection
import it.tim.domain.models.prelogin.OtpUiModel
import it.tim.domain.models.prelogin.SignUpLandLineChooseMethodUiModel
import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSignUpLineBinding
import it.tim.mytim.extensions.clearError
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.popToTag
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setRootInAncestors
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.prelogin.sections.otp.OtpController
import it.tim.mytim.features.prelogin.sections.signup.sections.landline.SignUpLandLineChooseMethodController
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SignUpLineController(args: Bundle? = null) :
    MyTIMController<SignUpLineContract.Presenter, SignUpLineUiModel, ControllerSignUpLineBinding>(args),
    SignUpLineContract.View, KoinComponent {

    override fun createPresenter(args: Bundle?): SignUpLineContract.Presenter {
        // The model is read from the "DATA" argument. Without it, a blank model is built by
        // reflection, which needs a public no-argument constructor on SignUpLineUiModel.
        model = args?.getParcelableCompat("DATA", SignUpLineUiModel::class.java)
            ?: SignUpLineUiModel::class.java.newInstance()
        // model was assigned in the previous statement, so the non-null assertion holds here.
        return SignUpLinePresenter(this, model!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerSignUpLineBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * binds the view
     * @param view
     */
    override fun bindView(view: View) {
        // setup ui elements
        setupUI()

        // This runs after setupUI, so the listeners are already attached when the presenter
        // starts. When presenter is null, neither call is made.
        presenter?.let {
            it.trackState()
            it.onLineSubmitted()
        }
    }

    override fun setUpUITarget35() {
        binding?.apply {
            header.applyInsetter {
                type(false, false, true, false, false, false, false, false) { padding(vertical = true) }
                type(false, false, false, false, true, false, false, false) { padding(right = true) }
            }
            signUpContent.applyInsetter {
                type(false, true, false, false, false, false, false, false) { padding(top = true) }
                type(false, false, false, false, true, false, false, false) { padding(right = true) }
            }
        }
    }

    /**
     * Shows the first-field error text from the strings map under the line field. The next button
     * calls this when validation fails, and a null map gives a null message.
     */
    override fun showLoading() {
        binding?.let {
            val stringsMap = StringsManager.getInstance().getStringMap()
            it.signUpLine.showError(stringsMap?.get("RegistrationLandline_firstFieldError"))
        }
    }

    /**
     * A null message clears the text below the field.
     */
    override fun showCheckLineError(checkLineMessage: String?) {
        binding?.lineMessage?.text = checkLineMessage
    }

    /**
     * checkLineResponseModel may be null. It goes to onCheckLineResponse as is, and
     * checkFiscalCode then gets a null fiscal code. Closing the popup does nothing.
     */
    override fun showPopup(uiModel: PopupDialogUiModel, checkLineResponseModel: CheckLineResponseDTO?) {
        // The popup goes to an ancestor router when one can take it. Confirm leaves for login
        // access, cancel passes the raw response back to the presenter, and the third option sends
        // only its fiscal code.
        pushToAncestorsOrSelf(
            PopupDialogController.create(
                uiModel,
                object : PopupDialogController.OnPopupClickListener {
                    override fun onConfirm() {
                        goToLoginAccess()
                    }

                    override fun onCancel() {
                        presenter?.onCheckLineResponse(checkLineResponseModel)
                    }

                    override fun onClose() {}
                    override fun onThirdOptionClick() {
                        presenter?.checkFiscalCode(checkLineResponseModel?.fiscalCode)
                    }
                }
            )
        )
    }

    override fun showOtp(model: OtpUiModel) {
        pushController(OtpController.create(model))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Once any permission result arrives, granted or not, the next button is clicked again.
        // This takes the same debounced, validated path as a tap.
        binding?.nextButton?.performClick()
    }

    /**
     * Clears the landline of the account model
     */
    fun clearAccountData() {
        // Nothing changes if either the model or its account model is null.
        model?.accountModel?.let {
            it.landLine = null
        }
    }

    override fun showSignUpLine(model: SignUpLineUiModel) {
        pushController(newInstance(model))
    }

    override fun goToLoginAccess() {
        // If a controller tagged "LOGIN_ACCESS" is on this router, the stack pops back to it.
        // Otherwise a new login switch screen becomes the root in an ancestor, tagged "LOGIN",
        // with auto-login skipped.
        router?.getControllerWithTag("LOGIN_ACCESS")?.popToTag("LOGIN_ACCESS") ?: setRootInAncestors(
            LoginSwitchController.newInstance(
                LoginUiModel(skipAutoLogin = true, loginSection = LoginSection.LOGIN_ACCESS)
            ), "LOGIN"
        )
    }

    /**
     * Handle error action here
     * @param ctaLink String
     * @param ctaText String
     * @param code String
     */
    override fun handleErrorAction(code: String, ctaLink: String, ctaText: String) = true.also {
        // Always reports the action as handled and leaves the decision to the presenter.
        presenter?.onPopupCtaClicked(code, ctaLink, ctaText)
    }

    override fun showCtaPopup(code: String?, ctaLink: String?, ctaText: String?) {
        // Calls the base class handler directly. Calling this class's override would send the
        // action back to the presenter again.
        super.handleErrorAction(code, ctaLink, ctaText)
    }

    override fun showLandLineChooseMethod(model: SignUpLandLineChooseMethodUiModel) {
        pushController(SignUpLandLineChooseMethodController.newInstance(model))
    }

    private fun onEditorAction(
        textView: TextView,
        actionId: Int,
        keyEvent: KeyEvent?,
        binding: ControllerSignUpLineBinding
    ): Boolean {
        // Only the Done key is consumed. With a disabled button the key is swallowed and nothing
        // happens, and any other action returns false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.nextButton.also { button ->
                if (button.isEnabled) {
                    button.performClick()
                }
            }
            return true
        }
        return false
    }

    /**
     * Setup UI elements
     */
    private fun setupUI() {
        val stringsMap = StringsManager.getInstance().getStringMap()
        // The accessibility manager is resolved lazily from Koin on first use inside this setup.
        val accessibility by inject<AccessibilityManager>()

        binding?.let { binding ->
            binding.run {
                toolbar.apply {
                    // Uses the bundled close description when the manager has no raw string for
                    // "close_button".
                    navigationContentDescription = accessibility.getRawString("close_button")
                        ?: context.getString(R.string.dialog_close_description)

                    title = stringsMap?.get("Registration_title")
                    setNavigationOnClickListener { onNavigationClick(it) }
                }

                signUpLine.apply {
                    hint = stringsMap?.get("RegistrationLandline_firstFieldPlaceholder")
                }

                lineInput.apply {
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        // Each keystroke drops any shown error and re-evaluates the next button,
                        // so stale errors never stay on edited text.
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            binding.signUpLine.clearError()
                            refreshNextButton(this@SignUpLineController)
                        }

                        override fun afterTextChanged(s: Editable?) {}
                    })

                    setOnFocusChangeListener { view, hasFocus ->
                        onFieldFocusChanged(this, binding, this@SignUpLineController, view, hasFocus)
                    }
                    setOnEditorActionListener { textView, actionId, keyEvent ->
                        onEditorAction(
                            textView,
                            actionId,
                            keyEvent,
                            binding
                        )
                    }
                }

                nextButton.apply {
                    text = stringsMap?.get("Registration_common_nextButton")
                    setDebouncedOnClickListener {
                        // This uses the presenter's validity check, not the eligibility check that
                        // enables the button. With a null presenter the comparison is false and
                        // the error is shown.
                        if (presenter?.isPhoneNumberValid(binding.lineInput.text?.toString()) == true) {
                            hideKeyboard()
                            presenter?.requestOtp(binding.lineInput.text?.toString())
                        } else {
                            showLoading()
                        }
                    }
                }
            }
        }
    }

    private fun onFieldFocusChanged(
        lineInput: TextInputEditText,
        binding: ControllerSignUpLineBinding,
        controller: SignUpLineController,
        view: View,
        hasFocus: Boolean
    ) {
        // Losing focus with text triggers the presenter's line check. Gaining focus, or leaving
        // the field empty, only clears the error.
        if (!hasFocus && !lineInput.text.isNullOrEmpty()) {
            presenter?.checkLineNumber(lineInput.text?.toString())
        } else {
            binding.signUpLine.clearError()
        }
    }

    private fun refreshNextButton(controller: SignUpLineController) {
        controller.updateNextButton()
    }

    /**
     * Example: "   " is blank, so the button is disabled. "0612345" enables it when
     * isShowLandLineMessage is false or null. When that flag is true, the presenter must also
     * return true from isPhoneNumberEligible, and a null presenter disables the button.
     */
    private fun SignUpLineController.updateNextButton() {
        val binding = binding ?: return

        // The eligibility check applies only when the landline message is shown
        binding.nextButton.isEnabled = !binding.lineInput.text.isNullOrBlank() &&
                (if (model?.isShowLandLineMessage == true) {
                    presenter?.isPhoneNumberEligible(binding.lineInput.text?.toString()) == true
                } else {
                    true
                })
    }

    private fun onNavigationClick(view: View) {
        goBack()
    }

    companion object {
        /**
         * The model travels in the controller's arguments, and createPresenter restores it from
         * there.
         */
        fun newInstance(model: SignUpLineUiModel) = SignUpLineController(model.toBundle())
    }

    override fun goBack() {
        // Removes only this controller from its router, and does nothing when router is null.
        router?.popController(this)
    }

}

// The layout's view ids, under the names this screen uses
private val ControllerSignUpLineBinding.toolbar get() = signupToolbar
private val ControllerSignUpLineBinding.lineInput get() = signUpLineInput
private val ControllerSignUpLineBinding.lineMessage get() = signUpLineMessage
private val ControllerSignUpLineBinding.nextButton get() = signUpNextBtn
