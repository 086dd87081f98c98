/*
 * Lets the user ask for a password reset by entering either an email or a fiscal number. The
 * controller reads a ResetWithMailUiModel from its arguments, shares that same instance with a
 * ResetWithMailPresenter, and sends field edits, focus changes and the next-button tap to the
 * presenter. The presenter answers through the View contract methods here: it shows field errors,
 * fills in the email, or pushes the next screen. Validity is worked out again on every keystroke,
 * and either field alone can enable the next button.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.mailreset

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.prelogin.ResetMailThankYouUiModel
import it.tim.domain.models.prelogin.ResetWithMailUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerResetWithMailBinding
import it.tim.mytim.extensions.clearError
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.setValidIcon
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.certificationtyp.CertificateEmailTYPController
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetmailthankyou.ResetMailThankYouController
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ResetWithMailController(
    args: Bundle? = null
) : MyTIMController<ResetWithMailContract.Presenter, ResetWithMailUiModel, ControllerResetWithMailBinding>(args),
    ResetWithMailContract.View,
    KoinComponent {

    override fun createPresenter(args: Bundle?): ResetWithMailContract.Presenter {
        // Reads the parcelable stored under "DATA". If the arguments are null or lack it, a fresh
        // model is built through its no-arg constructor, and newInstance throws when that
        // constructor is missing or not accessible.
        val navModel = args?.getParcelableCompat("DATA", ResetWithMailUiModel::class.java)
        model = navModel ?: ResetWithMailUiModel::class.java.newInstance()
        // The presenter gets the same model object that was just put in the model field, so
        // changes either side makes are seen by both.
        return ResetWithMailPresenter(this, model as ResetWithMailUiModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?,
    ): View {
        // attachToRoot is false because the returned root is attached by the caller.
        val binding = ControllerResetWithMailBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * setUpViews runs first so texts and listeners are on the bound views before the presenter's
     * two hooks run.
     */
    override fun bindView(view: View) {
        setUpViews()
        presenter?.run {
            onBackClicked()
            onContinueClicked()
        }
    }

    /**
     * The header takes the status-bar height as top padding and the content takes the
     * navigation-bar height as bottom padding; both also take horizontal padding from the inset
     * type chosen by the fifth positional flag.
     */
    override fun afterBindView() {
        binding?.apply {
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

    override fun showProgressIndicator() {
        // If a controller tagged SIGN_UP_ACCOUNT is in the back stack, the router pops back to it
        // and nothing else happens; otherwise navigation falls through to the LOGIN controller.
        if (
            router?.getControllerWithTag("SIGN_UP_ACCOUNT") != null &&
            router?.popToTag("SIGN_UP_ACCOUNT") != null
        ) return

        // The safe cast means nothing happens when the LOGIN tag is missing or holds another
        // controller type.
        val loginController = router?.getControllerWithTag("LOGIN") as? LoginSwitchController
        loginController?.navigateToLogin()
    }

    private fun setUpViews() {
        val strings = StringsManager.getInstance().getStringMap()
        // Resolved lazily from Koin on first access inside the apply block.
        val accessibilityManager by inject<AccessibilityManager>()
        binding?.apply {
            toolbar.apply {
                title = strings?.get("ResetPasswordWithMail_title")
                // Falls back to the local resource string when the accessibility manager has no
                // value for "close_button".
                navigationContentDescription = accessibilityManager.getRawString(
                    key = "close_button",
                ) ?: context.getString(
                    R.string.dialog_close_description,
                )
                setNavigationOnClickListener {
                    hideKeyboard()
                    router?.popController(this@ResetWithMailController)
                }
            }
            emailLayout.apply {
                hint = strings?.get("ResetPasswordWithMail_firstFieldPlaceholder")
            }
            emailInput.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    // Each edit works out validity again for both fields, not only this one.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        updateNextButton()
                    }
                })
                // Gaining focus or holding empty text clears the error. Leaving the field with
                // text hands it to resendResetMail, so a check runs each time the user tabs away.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus || text.isNullOrEmpty()) {
                        emailLayout.clearError()
                    } else {
                        presenter?.resendResetMail(text?.toString())
                    }
                }
            }
            fiscalNumberLayout.apply {
                hint = strings?.get("ResetPasswordWithMail_secondFieldPlaceholder")
            }
            fiscalNumberInput.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        updateNextButton()
                    }
                })
                // Same focus rule as the email field, but the text goes to checkFiscalNumber.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus || text.isNullOrEmpty()) {
                        fiscalNumberLayout.clearError()
                    } else {
                        presenter?.checkFiscalNumber(text?.toString())
                    }
                }
            }
            emailMessage.apply {
                text = strings?.get("ResetPasswordWithMail_firstLabel")
            }
            orText.apply {
                text = strings?.get("ResetPasswordWithMail_secondLabel")
            }
            nextButton.apply {
                text = strings?.get("ResetPasswordWithMail_common_nextButton")
                // Both values are always sent, even if one is empty, and the presenter decides
                // which reset path to use.
                setDebouncedOnClickListener {
                    hideKeyboard()
                    presenter?.requestResetWithFiscalNumber(
                        email = emailInput.text?.toString(),
                        fiscalNumber = fiscalNumberInput.text?.toString()
                    )
                }
            }
        }
    }

    fun updateNextButton() {
        binding?.apply {
            // The blank check runs first, so the presenter never validates blank text.
            val isValidEmail = !emailInput.text.isNullOrBlank() &&
                presenter?.isEmailValid(emailInput.text?.toString()) == true
            val isValidFiscalNumber = !fiscalNumberInput.text.isNullOrBlank() &&
                presenter?.isFiscalNumberValid(fiscalNumberInput.text?.toString()) == true

            emailLayout.setValidIcon(isValidEmail)
            fiscalNumberLayout.setValidIcon(isValidFiscalNumber)
            // Example: a valid email with an empty fiscal number gives true || false, so the
            // button is enabled; two invalid fields give false and keep it disabled.
            nextButton.isEnabled = isValidEmail || isValidFiscalNumber
        }
    }

    /**
     * The errorMessage argument is not read; the text comes from the
     * "ResetPasswordWithMail_secondFieldError" key and appears under the fiscal-number layout.
     */
    override fun showEmailError(errorMessage: String?) {
        binding?.fiscalNumberLayout?.showError(
            StringsManager.getInstance().getStringMap()?.get("ResetPasswordWithMail_secondFieldError")
        )
    }

    /**
     * Returns true for every code, so the presenter's handleResetLink handles each error action
     * instead of the base controller.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        presenter?.handleResetLink(code, ctaLink, ctaText)
        return true
    }

    override fun showThankYouScreen(model: ResetMailThankYouUiModel?) {
        pushController(ResetMailThankYouController(model.toBundle()))
    }

    override fun showMailResetResult(code: String?, ctaLink: String?, ctaText: String?) {
        // Calls the base implementation directly, which skips the override above, so the action
        // does not loop back to the presenter.
        super.handleErrorAction(code, ctaLink, ctaText)
    }

    override fun showEmailConfirmation(email: String?) {
        // setText fires the email TextWatcher, so the button state and valid icon update for the
        // filled-in address.
        binding?.emailInput?.setText(email)
    }

    /**
     * The errorMessage argument is not read; the text comes from the
     * "ResetPasswordWithMail_firstFieldError" key and appears under the email layout.
     */
    override fun showGenericError(errorMessage: String?) {
        binding?.emailLayout?.showError(
            StringsManager.getInstance().getStringMap()?.get("ResetPasswordWithMail_firstFieldError")
        )
    }

    override fun showEmailSent(email: String) {
        pushController(CertificateEmailTYPController.newInstance(email))
    }

    companion object {
        /**
         * A null model is allowed; createPresenter then falls back to a default-built model.
         */
        fun create(model: ResetWithMailUiModel? = null): ResetWithMailController {
            return ResetWithMailController(model.toBundle())
        }
    }
}
