/*
 * Runs the email-and-password step of sign-up as a Conductor controller that hands every decision
 * to a SignUpAccountPresenter, which calls back through the View methods here. bindView wires the
 * inputs. After that, each text change or focus loss asks the presenter to validate. The presenter
 * answers with error, rules, navigation or dialog callbacks. Each time the screen enters, it may
 * open the Google Play Services hint picker, and the picked account arrives in onActivityResult
 * under request code 1. The binding, the presenter and the password rule adapter are shared by all
 * the listeners, and they exist only after the view is bound.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.material.textfield.TextInputLayout
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.prelogin.LoginSection
import it.tim.domain.models.prelogin.ResetWithMailUiModel
import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.domain.models.prelogin.SignUpAccountUiModel
import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSignUpAccountBinding
import it.tim.mytim.extensions.appendWithSpans
import it.tim.mytim.extensions.checkPlayServices
import it.tim.mytim.extensions.clearError
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.getParcelableExtraCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.removeByTag
import it.tim.mytim.extensions.replaceWithController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.setRootInAncestors
import it.tim.mytim.extensions.setValidIcon
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.prelogin.sections.legal.termsandcondition.TermsAndConditionController
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.mailreset.ResetWithMailController
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset.adapter.PasswordRuleAdapter
import it.tim.mytim.features.prelogin.sections.signup.sections.line.SignUpLineController
import it.tim.mytim.features.prelogin.sections.splash.SplashController
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Holds no sign-up state of its own beyond the model handed to the presenter; field values live in
 * the bound EditTexts and are read on demand.
 */
class SignUpAccountController(args: Bundle? = null) :
    MyTIMController<SignUpAccountContract.Presenter, SignUpAccountUiModel, ControllerSignUpAccountBinding>(args),
    SignUpAccountContract.View,
    KoinComponent {

    /**
     * Stays null until setupPasswordRules runs, so any rules the presenter sends before that are
     * silently dropped by the safe call in showPasswordRules.
     */
    var passwordRuleAdapter: PasswordRuleAdapter? = null

    companion object {
        val TAG: String = SignUpAccountController::class.java.simpleName

        /**
         * The resulting bundle is read back in createPresenter under the key DATA; when no model
         * is found there, an empty one is built instead.
         */
        fun create(uiModel: SignUpAccountUiModel? = null) = SignUpAccountController(uiModel.toBundle())
    }

    override fun createPresenter(args: Bundle?): SignUpAccountContract.Presenter {
        // The fallback uses reflective newInstance, so SignUpAccountUiModel needs a public
        // no-argument constructor or presenter creation throws.
        model = args?.getParcelableCompat("DATA", SignUpAccountUiModel::class.java)
            ?: SignUpAccountUiModel::class.java.newInstance()
        return SignUpAccountPresenter(this, model)
    }

    /**
     * Lets the base class show its handling first and then forwards the same code to the
     * presenter; returning true marks the error as consumed.
     */
    override fun handleErrorAction(errorType: String?, ctaLink: String?, ctaText: String?): Boolean {
        super.handleErrorAction(errorType, ctaLink, ctaText)
        presenter?.handleResponseCode(errorType, ctaLink, ctaText)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerSignUpAccountBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * While loaderView is non-null the press is swallowed without navigating; either way true is
     * returned, so back never reaches the parent.
     */
    override fun handleBack(): Boolean {
        if (loaderView == null) {
            returnToLogin()
        }
        return true
    }

    /**
     * Calls the base handling directly, so unlike this class's handleErrorAction override it does
     * not send the code back to the presenter.
     */
    override fun showErrorDialog(code: String?, ctaLink: String?, ctaText: String?) {
        super.handleErrorAction(code, ctaLink, ctaText)
    }

    override fun showResetPassword(resetWithMailUiModel: ResetWithMailUiModel) {
        replaceWithController(ResetWithMailController.create(resetWithMailUiModel))
    }

    override fun showTermsDialog(termsDialogUiModel: TermsAndConditionDialogUiModel) {
        pushToAncestorsOrSelf(TermsAndConditionDialogController.newDialog(termsDialogUiModel))
    }

    /**
     * Every missing string becomes empty text rather than null. ALICE_GOLD_CHECKACCOUNT is the tag
     * passed with the confirm dialog, and false is its final argument.
     */
    override fun showGoldUpgrade() {
        val stringMap = StringsManager.getInstance().stringMap
        showConfirmDialog(
            stringMap?.get("Alert_AccountAliceGold_Title").orEmpty(),
            stringMap?.get("Alert_AccountAliceGold_Message").orEmpty(),
            stringMap?.get("Alert_AccountAliceGold_Button").orEmpty(),
            "ALICE_GOLD_CHECKACCOUNT",
            false
        )
    }

    /**
     * Request code 1 is the one registered in requestCredentialHint. Only a successful result with
     * data is read, and the credential's id is written into the email field. Failures while
     * reading it are logged at verbose level and otherwise ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && Activity.RESULT_OK == resultCode && data != null) {
            try {
                val credential = data.getParcelableExtraCompat(
                    "com.google.android.gms.credentials.Credential",
                    Credential::class.java
                )
                credential?.let {
                    binding?.etEmail?.setText(it.id)
                }
            } catch (e: Exception) {
                Timber.tag(TAG).v(e)
            }
        }
    }

    /**
     * Runs on every enter transition, including coming back from a pushed screen. Because of that,
     * the password is cleared each time. The hint picker is only offered again while the email
     * field is still blank.
     */
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        if (changeType.isEnter) {
            requestCredentialHint()
            binding?.etPassword?.text = null
        }
    }

    /**
     * setupPasswordRules must run before loadAllPasswordRules, or the first rules list would
     * arrive with no adapter to receive it.
     */
    override fun bindView(view: View) {
        setupViews()
        setupPasswordRules()
        presenter?.trackUserInput()
        presenter?.loadAllPasswordRules()
    }

    /**
     * The header takes the status-bar height as top padding, and the content takes the
     * navigation-bar height as bottom padding. Each positional type call enables only its fifth
     * inset kind and applies it as horizontal padding.
     */
    override fun afterBindView() {
        binding?.run {
            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }

            content.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    /**
     * If a controller tagged LOGIN_ACCESS is already in the router, it is handed to removeByTag.
     * Otherwise a new login root is set with auto-login skipped and the access section selected.
     */
    override fun showAccountExists() {
        val loginController = router?.getControllerWithTag("LOGIN_ACCESS")
        if (loginController != null) {
            loginController.removeByTag("LOGIN_ACCESS")
        } else {
            setRootInAncestors(
                LoginSwitchController.newInstance(
                    LoginUiModel(skipAutoLogin = true, loginSection = LoginSection.LOGIN_ACCESS)
                ),
                "LOGIN"
            )
        }
    }

    /**
     * The line step replaces this screen and is registered under the RESET_PASSWORD tag.
     */
    override fun showSignUpLine(signUpLineUiModel: SignUpLineUiModel) {
        replaceWithController(SignUpLineController.newInstance(signUpLineUiModel), "RESET_PASSWORD")
    }

    /**
     * Builds one accessibility description from the header text followed by every rule text, with
     * null rules turned into empty strings, before the list is shown.
     */
    override fun showPasswordRules(rulesList: List<RulesPasswordUiModel>) {
        binding?.run {
            llPasswordContents.contentDescription =
                tvRulesHeader.text.joinNonBlank(*rulesList.map { it.rule.orEmpty() }.toTypedArray())
        }
        passwordRuleAdapter?.submitList(rulesList)
    }

    override fun showPasswordError() {
        binding?.signUpPassword?.showError(StringsManager.getInstance().stringMap?.get("Registration_secondFieldError"))
    }

    override fun showEmailError() {
        binding?.signUpEmail?.showError(StringsManager.getInstance().stringMap?.get("Registration_firstFieldError"))
    }

    /**
     * The flag only shows or hides the password rules block; the continue button's enabled state
     * is set separately in updateNextButtonState.
     */
    override fun setSignUpEnabled(show: Boolean) {
        binding?.llPasswordContents?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setupViews() {
        val stringMap = StringsManager.getInstance().stringMap
        // Resolved lazily from Koin by the local delegate, on first read below.
        val accessibilityManager: AccessibilityManager by inject()
        binding?.run {
            mtlAppbar.title = stringMap?.get("Registration_title")
            mtlAppbar.navigationContentDescription =
                accessibilityManager.getRawString("close_button") ?: mtlAppbar.context.getString(
                    R.string.dialog_close_description
                )
            mtlAppbar.setNavigationOnClickListener {
                hideKeyboard()
                returnToLogin()
            }
            signUpEmail.hint = stringMap?.get("Registration_firstFieldPlaceholder")
            etEmail.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateNextButtonState()
                }
            })
            // Losing focus with some text triggers validation. Gaining focus, or leaving the field
            // empty, clears any shown error instead.
            etEmail.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && etEmail.text.isNullOrEmpty().not()) {
                    presenter?.validateEmail(etEmail.text?.toString())
                } else {
                    signUpEmail.clearError()
                }
            }
            // The keyboard's Next action jumps to the password field and reports the action as
            // handled; every other action falls through to the default behaviour.
            etEmail.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        etPassword.requestFocus()
                        return@setOnEditorActionListener true
                    }
                    else -> return@setOnEditorActionListener false
                }
            }
            signUpPassword.hint = stringMap?.get("Registration_secondFieldPlaceholder")
            // Handles the password field's appearance and state on each edit: error reset,
            // eye-toggle icon, validation, rule list and continue button.
            etPassword.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrEmpty()) {
                        signUpPassword.clearError()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(password: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit removes the previous error before the new text is validated.
                    signUpPassword.clearError()
                    if (password.isNullOrEmpty().not()) {
                        // The toggle is switched on only when no icon is set, so typing more
                        // characters does not reset the icon or its visibility state on every
                        // keystroke.
                        if (signUpPassword.endIconMode == TextInputLayout.END_ICON_NONE) {
                            signUpPassword.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                            signUpPassword.isEndIconVisible = true
                        }
                        // The text is non-null here because of the emptiness check just above.
                        presenter?.validatePassword(password!!.toString())
                    } else {
                        signUpPassword.endIconMode = TextInputLayout.END_ICON_NONE
                    }
                    // Rules are refreshed from the field's current text on every change, including
                    // when it becomes empty.
                    presenter?.updatePasswordRules(
                        binding?.etPassword?.text?.toString()
                    )
                    updateNextButtonState()
                }
            })
            etPassword.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && etPassword.text.isNullOrEmpty().not()) {
                    presenter?.validatePassword(etPassword.text?.toString())
                } else {
                    signUpPassword.clearError()
                }
            }
            // Done hides the keyboard and submits only when continue is enabled, so it never
            // bypasses the button's validity rule.
            etPassword.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        hideKeyboard()
                        if (tvContinue.isEnabled) {
                            tvContinue.performClick()
                        }
                        return@setOnEditorActionListener true
                    }
                    else -> return@setOnEditorActionListener false
                }
            }
            tvRulesHeader.text = stringMap?.get("Registration_PasswordComponent_header")
            tvRulesHeader.movementMethod = ScrollingMovementMethod.getInstance()
            tvTermsSubtitle.run {
                // The terms sentence is built from four strings. The second and fourth are
                // coloured and clickable, opening terms and privacy through the presenter, while
                // the third stays plain.
                text = SpannableStringBuilder(stringMap?.get("Registration_termsAndCondition_first_text")).apply {
                    appendWithSpans(
                        stringMap?.get("Registration_termsAndCondition_second_text"),
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_malibu)),
                        MyTermsAndConditionsClickable()
                    )
                    append(stringMap?.get("Registration_termsAndCondition_third_text"))
                    appendWithSpans(
                        stringMap?.get("Registration_termsAndCondition_fourth_text"),
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue_malibu)),
                        InfoPrivacyClickable()
                    )
                }
                // LinkMovementMethod is what makes the ClickableSpans receive taps. The
                // transparent highlight stops a tinted box from appearing over a tapped link.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
            tvContinue.run {
                text = stringMap?.get("Registration_common_nextButton")
                setDebouncedOnClickListener {
                    // The password is checked again at click time. If it fails, a generic error
                    // with the alert text is shown instead of calling signUp, and a null presenter
                    // also counts as a failure.
                    if (presenter?.isPasswordValid(etPassword.text?.toString()) == true) {
                        presenter?.signUp(
                            etEmail.text?.toString().orEmpty(),
                            etPassword.text?.toString().orEmpty()
                        )
                    } else {
                        showError(
                            ErrorStrings(
                                "Ok",
                                StringsManager.getInstance().stringMap?.get("Alert_passwordError"),
                                "Attenzione",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                "N"
                            ),
                            "Generic_Error"
                        )
                    }
                }
            }
        }
    }

    /**
     * Called on every bind, so each new view gets a fresh adapter and any previous list is
     * discarded.
     */
    fun setupPasswordRules() {
        passwordRuleAdapter = PasswordRuleAdapter()
        binding?.rvRules?.adapter = passwordRuleAdapter
    }

    /**
     * Returns early when there is no activity, when Play Services is unavailable, or when the
     * email already has text. Otherwise it opens the picker for email identifiers with a sign-up
     * prompt and a cancel button.
     */
    fun requestCredentialHint() {
        val activity = activity ?: return
        if (activity.checkPlayServices.not() || binding?.etEmail?.text.isNullOrBlank().not()) {
            return
        }
        val hintRequest = HintRequest.Builder()
            .setHintPickerConfig(
                CredentialPickerConfig.Builder()
                    .setShowCancelButton(true)
                    .setPrompt(CredentialPickerConfig.Prompt.SIGN_UP)
                    .build()
            )
            .setEmailAddressIdentifierSupported(true)
            .build()
        try {
            val intent = Credentials.getClient(activity).getHintPickerIntent(hintRequest)
            // Registration with code 1 must happen before the intent is started, so that the
            // result is routed back to this controller's onActivityResult.
            registerForActivityResult(1)
            activity.startIntentSenderForResult(intent.intentSender, 1, null, 0, 0, 0, null)
        } catch (e: Exception) {
            // Errors while obtaining or starting the picker intent are only logged; the screen
            // continues without a hint.
            Timber.tag(TAG).e(e)
        }
    }

    /**
     * Continue becomes enabled only when both email and password pass the presenter's checks. The
     * email icon shows the email's validity by itself, and a missing presenter counts as invalid.
     */
    private fun updateNextButtonState() {
        binding?.run {
            val isEmailValid = presenter?.isEmailValid(etEmail.text?.toString()) ?: false
            signUpEmail.setValidIcon(isEmailValid)
            val isPasswordValid = presenter?.isPasswordValid(etPassword.text?.toString()) ?: false
            tvContinue.isEnabled = isPasswordValid && isEmailValid
        }
    }

    /**
     * Opening from splash or terms leaves a backstack of exactly two, with one of those at the
     * bottom, so in that case a login screen is pushed. Every other case simply pops this
     * controller.
     */
    fun returnToLogin() {
        hideKeyboard()
        // Opened straight from the splash or the terms screen: there is no login screen to go back to
        if (router?.backstack?.size == 2 &&
            (router?.backstack?.firstOrNull()?.controller is SplashController ||
                router?.backstack?.firstOrNull()?.controller is TermsAndConditionController)
        ) {
            pushController(
                LoginSwitchController.newInstance(LoginUiModel(true)),
                "LOGIN"
            )
        } else {
            router?.popController(this)
        }
    }

    /**
     * The empty updateDrawState replaces ClickableSpan's default link colour and underline, so
     * only the ForegroundColorSpan colour is drawn.
     */
    inner class MyTermsAndConditionsClickable : ClickableSpan() {
        override fun onClick(view: View) {
            presenter?.showTermsAndConditions()
        }

        override fun updateDrawState(ds: TextPaint) {}
    }

    /**
     * Works like the terms span, but routes the tap to the privacy policy.
     */
    inner class InfoPrivacyClickable : ClickableSpan() {
        override fun onClick(view: View) {
            presenter?.showPrivacyPolicy()
        }

        override fun updateDrawState(ds: TextPaint) {}
    }
}

// The layout's view ids, under the names this screen uses
private val ControllerSignUpAccountBinding.mtlAppbar get() = signupToolbar
private val ControllerSignUpAccountBinding.etEmail get() = signUpEmailInput
private val ControllerSignUpAccountBinding.etPassword get() = signUpPasswordInput
private val ControllerSignUpAccountBinding.llPasswordContents get() = signupRulesContent
private val ControllerSignUpAccountBinding.tvRulesHeader get() = signUpRulesHeader
private val ControllerSignUpAccountBinding.tvTermsSubtitle get() = signUpTC
private val ControllerSignUpAccountBinding.tvContinue get() = signUpNextBtn
private val ControllerSignUpAccountBinding.rvRules get() = signUpRules
