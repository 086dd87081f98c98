/*
 * Runs the reset-password screen where the user types a new password, with a rules list, an
 * expandable explanation and a submit button. The controller reads a ResetPasswordUiModel from its
 * arguments, builds a ResetPasswordPresenter around it, and sends every edit of the field to the
 * presenter for format checks, rule updates and the submit state. The presenter answers through
 * the view methods: rendering rules, showing the field error, toggling the explanation accordion
 * and pushing the thank-you screen on success. The binding is nullable, so each view access goes
 * through binding?, and a call made while it is null does nothing.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.prelogin.ResetPasswordUiModel
import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerResetPasswordBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.hideError
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset.adapter.PasswordRuleAdapter
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetthankyou.ResetThankYouController
import it.tim.mytim.utils.StringsManager

class ResetPasswordController(args: Bundle? = null): MyTIMController<ResetPasswordContract.Presenter, ResetPasswordUiModel,
    ControllerResetPasswordBinding>(args), ResetPasswordContract.View {

    companion object {
        val TAG: String = ResetPasswordController::class.java.simpleName

        /**
         * createPresenter reads the model back under the key DATA, so the bundle made by toBundle
         * has to store it there.
         */
        fun newInstance(model: ResetPasswordUiModel)
                : ResetPasswordController = ResetPasswordController(
            model.toBundle())
    }

    private var rulesAdapter: PasswordRuleAdapter? = null

    private fun setUpRulesAdapter() {
        this.rulesAdapter = PasswordRuleAdapter()

        binding?.rules?.adapter = rulesAdapter
    }


    override fun createPresenter(args: Bundle?) : ResetPasswordContract.Presenter {
        // If the argument is missing, a blank model is made by reflection, which needs a public
        // no-argument constructor or it throws.
        this.uiModel = args?.getParcelableCompat("DATA", ResetPasswordUiModel::class.java)
                ?: ResetPasswordUiModel::class.java.newInstance()

        return ResetPasswordPresenter(this, this.uiModel as ResetPasswordUiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerResetPasswordBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the !! cannot fail here.
        return binding!!.root
    }

    override fun bindView(view: View) {
        setupUI()
        // renderRules drops the list while rulesAdapter is null, so the adapter is created before
        // the presenter is asked to show rules.
        setUpRulesAdapter()

        presenter?.run {
            trackScreen()
            showRules()
        }
    }

    // Applies the window insets to the header and to the scrolling content
    override fun setUpUITarget35() {
        binding?.run {
            header.applyInsetter {
                type(false, false, true) {
                    padding(false, true, false, false, true)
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


    private fun setupUI() {

        val stringList = StringsManager.getInstance().stringMap

        binding?.run {

            toolbar.run {
                title = stringList?.get("ResetPasswordSetPassword_title")

                setNavigationOnClickListener {
                    hideKeyboard()
                    router?.popController(this@ResetPasswordController)
                }
            }

            passwordLayout.run {
                hint = stringList?.get("ResetPasswordSetPassword_firstFieldPlaceholder_new")
            }

            passwordInput.run {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        // Any error shown by showPasswordError is cleared on the next keystroke.
                        passwordLayout.hideError()

                        if (s.isNullOrEmpty()) {
                            passwordLayout.endIconMode = TextInputLayout.END_ICON_NONE
                        } else {
                            // The toggle is set only while the mode equals 0, so later keystrokes
                            // do not reset an icon that is already configured.
                            if (0 == passwordLayout.endIconMode) {
                                passwordLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                                passwordLayout.setEndIconVisible(true)
                            }

                            presenter?.checkPasswordFormat(s.toString())
                        }

                        // Rules are refreshed for every text, empty included, so clearing the
                        // field also resets the rule states.
                        presenter?.updateRules(binding?.passwordInput?.text?.toString())

                        updateSubmitButton()
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // An empty field never keeps an error, whatever ran in onTextChanged.
                        if (s.isNullOrEmpty()) passwordLayout.hideError()

                        updateSubmitButton()
                    }

                })
                // Leaving a non-empty field runs the format check; gaining focus, or leaving while
                // empty, clears the error instead.
                setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus && !text.isNullOrEmpty()) {
                        presenter?.checkPasswordFormat(text?.toString())
                    } else {
                        passwordLayout.hideError()
                    }
                }
                // Done submits only through the button, so a disabled button blocks it; returning
                // true consumes the action, and false leaves other actions to the default
                // handling.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        hideKeyboard()
                        if (nextButton.isEnabled) nextButton.performClick()
                        true
                    } else false
                }
            }

            rulesHeader.run {
                text = stringList?.get("Registration_PasswordComponent_header")
                // Lets a header longer than its view scroll inside the TextView.
                movementMethod = ScrollingMovementMethod.getInstance()
            }
            accordion.text = stringList?.get("ResetPassword_header_explanation")

            accordionContainer.run {
                // accordion.text is set just above, so the container's description is the
                // localized header and not the layout's text.
                contentDescription = accordion.text

                setDebouncedOnClickListener {
                    presenter?.goBack()
                }
            }
            // The initial accessibility state follows the layout's visibility of the message.
            updateAccordionAccessibility(accordionMessage.isVisible)

            accordionMessage.run {
                text = stringList?.get("ResetPassword_explanation")
                // With the pivot at the top edge, the scaleY animations in closeScreen grow and
                // shrink the message from its top.
                pivotY = 0F
            }

            nextButton.run {
                text = stringList?.get("ProfileEditPassword_button")

                setDebouncedOnClickListener {
                    presenter?.submitNewPassword(
                        passwordInput.text?.toString() ?: ""
                    )
                }
            }

        }
    }

    /**
     * Each call replaces the delegate, with expanded captured, so it is called again after every
     * toggle in closeScreen. The node offers click plus only one of expand or collapse, and both
     * of those actions go to presenter.goBack, the same as a click.
     */
    fun updateAccordionAccessibility(expanded: Boolean) {
        binding?.run {
            ViewCompat.setAccessibilityDelegate(accordionContainer, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                    info.setClickable(true)

                    if (expanded) {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_EXPAND)
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_COLLAPSE)
                    } else {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_COLLAPSE)
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_EXPAND)
                    }
                }

                override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                    return when (action) {
                        AccessibilityNodeInfoCompat.ACTION_COLLAPSE, AccessibilityNodeInfoCompat.ACTION_EXPAND -> {
                            presenter?.goBack()
                            true
                        }
                        else -> super.performAccessibilityAction(host, action, args)
                    }
                }
            })
        }
    }

    private fun updateSubmitButton() {
        binding?.run {
            // Enabled only for non-empty text that the presenter accepts; with no presenter the
            // button stays disabled.
            nextButton.isEnabled = passwordInput.text?.isNullOrEmpty() == false &&
                    (presenter?.isPasswordValid(passwordInput.text?.toString()) ?: false)
        }
    }

    fun isBackEnabled(): Boolean = true

    override fun renderRules(rulesList: List<RulesPasswordUiModel>) {
        binding?.run {
            // Screen readers get the header and every rule as one description; rules with a null
            // text are passed as empty strings.
            rulesContainer.contentDescription = rulesHeader.text.joinNonBlank(*rulesList.map { it.rule.orEmpty() }.toTypedArray())
        }
        rulesAdapter?.submitList(rulesList)
    }

    override fun setSubmitEnabled(show: Boolean) {
        binding?.rulesContainer?.isVisible = show
    }

    override fun showPasswordError() {
        binding?.passwordLayout?.run {
            showError(StringsManager.getInstance().stringMap?.get("ResetPasswordSetPassword_firstFieldError"))
        }
    }

    override fun closeScreen() {
        binding?.run {
            // GONE means collapsed, since the collapse branch only sets GONE once its animation
            // ends.
            if (View.GONE == accordionMessage.visibility) {
                // Expanding rotates the icon to an absolute 180 degrees, and collapsing then
                // rotates it by -180, from 180 back to 0.
                accordionIcon.animate().rotation(180F).duration = 100L
                accordionIcon.animate().setListener(null)
                accordionMessage.alpha = 0f
                accordionMessage.visibility = View.VISIBLE
                // setListener(null) removes the listener left by a previous collapse, which would
                // otherwise hide the message when this fade-in ends.
                accordionMessage.animate()
                    .alpha(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .setListener(null)
                updateAccordionAccessibility(true)
            } else {
                accordionIcon.animate().rotationBy(-180F).duration = 100L
                accordionIcon.animate().setListener(null)
                accordionMessage.animate()
                    .alpha(0f)
                    .scaleY(0f)
                    .setDuration(200)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            accordionMessage.visibility = View.GONE
                        }
                    })
                // The accessibility state switches at once, while the message stays visible until
                // the 200 ms animation ends.
                updateAccordionAccessibility(false)
            }
        }
    }

    override fun showSuccess() {
        // The thank-you screen is pushed without arguments, and this controller stays below it on
        // the router.
        pushController(ResetThankYouController.newInstance())
    }

}
