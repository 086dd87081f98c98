/*
 * Runs the password step of a native sign-up screen. It builds the view, sends each keystroke to
 * the presenter for rule checking, and enables the next button only while the presenter reports
 * the password as valid. The controller owns the view binding and the rule list adapter. The
 * presenter answers through the contract methods, which show the rule list, field errors, dialogs
 * and the final move to the welcome screen. bindView has to create the adapter before asking the
 * presenter for the rules, and going back either pops this screen or opens the login switch
 * screen.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.setpasswordnative

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.domain.models.prelogin.SignUpPasswordNativeUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSignUpPasswordNativeBinding
import it.tim.mytim.extensions.appendWithSpans
import it.tim.mytim.extensions.clearError
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.setRootController
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.prelogin.sections.legal.termsandcondition.TermsAndConditionController
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset.adapter.PasswordRuleAdapter
import it.tim.mytim.features.prelogin.sections.signup.sections.welcomenative.SignUpNativeWelcomeController
import it.tim.mytim.features.prelogin.sections.signup.sections.welcomenative.SignUpNativeWelcomeUiModel
import it.tim.mytim.features.prelogin.sections.splash.SplashController
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The MyTIMController generics tie the presenter, the ui model and the binding together, and
 * createPresenter supplies the ui model from the arguments bundle.
 */
class SignUpPasswordNativeController(args: Bundle? = null) : MyTIMController<SignUpPasswordNativeContract.Presenter, SignUpPasswordNativeUiModel, ControllerSignUpPasswordNativeBinding>(args),
    SignUpPasswordNativeContract.View, KoinComponent {
    /**
     * This is null until setupRulesList runs, so a rule list delivered earlier is dropped by the
     * safe call in showRules.
     */
    var ruleAdapter: PasswordRuleAdapter? = null

    /**
     * Every label comes from the shared string map, and a missing key leaves that label null.
     */
    private fun setupUI() {
        val strings = StringsManager.getInstance().getStringMap()
        // Koin resolves this lazily, so the AccessibilityManager is looked up only when the
        // navigation description is first read.
        val a11y by inject<AccessibilityManager>()
        
        binding?.apply {
            toolbar.title = strings?.get("Registration_native_step_three_title")
            // The local close description is used when the accessibility manager has no raw string
            // for the key.
            toolbar.setNavigationContentDescription(
                a11y.getRawString("close_button") ?: 
                toolbar.context.getString(R.string.dialog_close_description)
            )
            toolbar.setNavigationOnClickListener {
                hideKeyboard()
                goBack()
            }
            
            // The email from the ui model fills the formatted welcome message for this step.
            infoText.text = StringsManager.getInstance()?.getFormatted("Registration_native_step_three_first_message",
                uiModel?.email
            )

            signUpNativePassword.hint = strings?.get("Registration_native_step_three_pwd_placeholder")

            // onTextChanged switches the end icon, validates the text and reports it to the
            // presenter. afterTextChanged clears the error again when the field is empty, and both
            // refresh the next button.
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Se l'utente cancella tutto, rimuoviamo qualsiasi errore.
                    if (s.isNullOrEmpty()) {
                        signUpNativePassword.clearError()
                        signUpNativePassword.endIconMode = TextInputLayout.END_ICON_NONE
                    } else {
                        // Con la password non vuota mostriamo il toggle di visibilità
                        if (signUpNativePassword.endIconMode == TextInputLayout.END_ICON_NONE) {
                            signUpNativePassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE)
                            signUpNativePassword.setEndIconVisible(true)
                        }
                        presenter?.validatePassword(s.toString())
                    }
                    presenter?.onPasswordChanged(binding?.editText?.text?.toString())
                    updateNextButtonState()
                }
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrEmpty()) {
                        signUpNativePassword.clearError()
                    }
                    updateNextButtonState()
                }
            })

            // Done hides the keyboard and clicks next only if the button is enabled, and returns
            // true to consume the action. Other actions return false and keep the default
            // handling.
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                    if (btNext.isEnabled) {
                        btNext.performClick()
                    }
                    true
                } else {
                    false
                }
            }

            // Gaining focus clears the error. Losing focus validates only non-empty text, so
            // leaving the field empty shows no error.
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    signUpNativePassword.clearError()
                } else {
                    val text = binding?.editText?.text?.toString()
                    if (!text.isNullOrEmpty()) {
                        presenter?.validatePassword(binding?.editText?.text?.toString())
                    }
                }
            }

            // The terms line is built from four strings: plain text, a blue terms link, plain
            // text, then a blue privacy link. A missing first string becomes empty text.
            val spannableBuilder = SpannableStringBuilder(strings?.get("Registration_termsAndCondition_first_text") ?: "")
            spannableBuilder.appendWithSpans(
                strings?.get("Registration_termsAndCondition_second_text"),
                ForegroundColorSpan(ContextCompat.getColor(descriptionTerms.context, R.color.blue_malibu)),
                MyTermsAndConditionsClickable()
            )

            spannableBuilder.append(strings?.get("Registration_termsAndCondition_third_text"))
            spannableBuilder.appendWithSpans(
                strings?.get("Registration_termsAndCondition_fourth_text"),
                ForegroundColorSpan(ContextCompat.getColor(descriptionTerms.context, R.color.blue_malibu)),
                InfoPrivacyClickable()
            )

            descriptionTerms.setText(spannableBuilder)
            // LinkMovementMethod is what routes taps to the ClickableSpans, and a highlight colour
            // of 0 removes the tap highlight.
            descriptionTerms.movementMethod = LinkMovementMethod.getInstance()
            descriptionTerms.highlightColor = 0

            btNext.text = strings?.get("Registration_native_step_three_btn_next")

            // The click checks validity again itself. When the password is blank or rejected, it
            // shows a generic error dialog with the password error message instead of submitting.
            btNext.setDebouncedOnClickListener {
                hideKeyboard()
                val value = binding?.editText?.text
                if (!value.isNullOrBlank() && presenter?.isPasswordValid(value.toString()) == true) {
                    presenter?.submitPassword(value.toString())
                } else {
                    showErrorDialog(
                        ErrorStrings(
                            buttonTitle = "Ok",
                            title = "Attenzione",
                            message = strings?.get("Alert_passwordError"),
                            wcbEnabledApp = "N"
                        ), "Generic_Error", false
                    )
                }
            }
        }
    }

    /**
     * The error text comes from the string map, so a missing key passes null to showError.
     */
    override fun showPasswordError() {
        binding?.signUpNativePassword?.let {
            it.showError(StringsManager.getInstance().getStringMap()?.get("Registration_secondFieldError"))
        }
    }

    /**
     * The container's content description joins the subtitle text with every rule text, with a
     * null rule counted as an empty string, before the adapter gets the list.
     */
    override fun showRules(rulesList: List<RulesPasswordUiModel>) {
        binding?.apply {
            clRulesContainer.contentDescription =
                tvSubtitle.text.joinNonBlank(*rulesList.map { it.rule ?: "" }.toTypedArray())
        }
        ruleAdapter?.submitList(rulesList)
    }

    /**
     * This always reports the error as handled and passes its values to the presenter. The base
     * class handling is reached only through showCta below.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        presenter?.showCta(code, ctaLink, ctaText)
        return true
    }

    /**
     * With no presenter the comparison with true fails, so the button stays disabled. For example,
     * an empty field gives false without asking the presenter at all.
     */
    private fun updateNextButtonState() {
        binding?.apply {
            val isValid = !editText.text.isNullOrEmpty() &&
                    presenter?.isPasswordValid(editText.text?.toString()) == true

            btNext.isEnabled = isValid
        }
    }

    private fun setupRulesList() {
        ruleAdapter = PasswordRuleAdapter()
        binding?.rvRules?.adapter = ruleAdapter
    }

    /**
     * setupRulesList runs before showAllRules, so the adapter exists when showRules receives the
     * list.
     */
    override fun bindView(view: View) {
        setupUI()
        setupRulesList()
        presenter?.trackScreen()
        presenter?.showAllRules()
    }

    /**
     * The header and the content each take padding from two inset type selections, where the flag
     * positions choose the types and sides.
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

            content.applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    /**
     * The welcome screen becomes the new root controller.
     */
    override fun navigateToWelcome(model: SignUpNativeWelcomeUiModel) {
        setRootController(SignUpNativeWelcomeController.newInstance(model))
    }

    /**
     * Back is swallowed while a loader view exists. Otherwise goBack runs, and true is always
     * returned so the host never handles back itself.
     */
    override fun handleBack(): Boolean {
        if (loaderView != null) return true
        goBack()
        return true
    }

    /**
     * The empty updateDrawState keeps the default link styling off, so the colour comes only from
     * the ForegroundColorSpan added with this span.
     */
    inner class InfoPrivacyClickable : ClickableSpan() {

        override fun onClick(widget: View) {
            presenter?.showPrivacyPolicy()
        }

        override fun updateDrawState(ds: TextPaint) {}
    }

    override fun showCta(code: String?, ctaLink: String?, ctaText: String?) {
        super.handleErrorAction(code, ctaLink, ctaText)
    }

    inner class MyTermsAndConditionsClickable : ClickableSpan() {

        override fun onClick(widget: View) {
            presenter?.showTermsAndConditions()
        }

        override fun updateDrawState(ds: TextPaint) {}
    }

    /**
     * The dialog is pushed through pushToAncestorsOrSelf with the ui model packed into its bundle.
     */
    override fun showTermsDialog(uiModel: TermsAndConditionDialogUiModel) {
        pushToAncestorsOrSelf(TermsAndConditionDialogController(uiModel.toBundle()))
    }

    /**
     * Setting null text runs the text watcher once more, which clears the error and reports an
     * empty password to the presenter.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        binding?.editText?.setText(null)
    }

    /**
     * Despite the name, this only shows or hides the rules container. The next button's state is
     * set by updateNextButtonState.
     */
    override fun setSubmitEnabled(show: Boolean) {
        binding?.clRulesContainer?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * With stack [Splash, this] or [TermsAndCondition, this], the login switch screen is pushed
     * under the tag LOGIN instead of returning to the bottom screen. A stack of size three, or one
     * with any other bottom screen, simply pops this controller.
     */
    private fun goBack() {
        hideKeyboard()
        if (router?.backstackSize == 2) {
            val prev = router?.backstack?.firstOrNull()?.controller
            if (prev is SplashController || router?.backstack?.firstOrNull()?.controller is TermsAndConditionController) {
                pushController(LoginSwitchController.newInstance(LoginUiModel(true)), "LOGIN")
                return
            }
        }
        router?.popController(this@SignUpPasswordNativeController)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // The view is inflated without attaching it to the container, and it is kept in binding
        // because every setup step reads that binding.
        val binding = ControllerSignUpPasswordNativeBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun createPresenter(args: Bundle?): SignUpPasswordNativeContract.Presenter {
        // The ui model is read under the key DATA. Without one, a new instance is created
        // reflectively, which needs a no-argument constructor.
        uiModel = args?.getParcelableCompat("DATA", SignUpPasswordNativeUiModel::class.java)
            ?: SignUpPasswordNativeUiModel::class.java.newInstance()

        return SignUpPasswordNativePresenter(this, uiModel as SignUpPasswordNativeUiModel)
    }

    companion object {
        /**
         * The model is packed into the arguments bundle that createPresenter reads the ui model
         * back from.
         */
        fun newInstance(model: SignUpPasswordNativeUiModel) = SignUpPasswordNativeController(model.toBundle())
    }
}

// The layout's view ids, under the names this screen uses
private val ControllerSignUpPasswordNativeBinding.toolbar get() = signUpNativeToolbar
private val ControllerSignUpPasswordNativeBinding.infoText get() = signUpNativePasswordMessage
private val ControllerSignUpPasswordNativeBinding.editText get() = signUpNativePasswordInput
private val ControllerSignUpPasswordNativeBinding.descriptionTerms get() = signUpNativeTC
private val ControllerSignUpPasswordNativeBinding.btNext get() = signUpNativeNextBtn
private val ControllerSignUpPasswordNativeBinding.clRulesContainer get() = rulesContent
private val ControllerSignUpPasswordNativeBinding.tvSubtitle get() = signUpNativeRulesHeader
private val ControllerSignUpPasswordNativeBinding.rvRules get() = signUpNativeRules
