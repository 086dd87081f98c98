/*
 * Shows the confirmation after a password reset request, with a message that names the user and
 * two buttons: one opens a mail app, the other goes to login. The controller reads a
 * ResetMailThankYouUiModel from its args, keeps it in uiModel and hands it to
 * ResetMailThankYouPresenter. Button clicks go to the presenter, which calls back into this view
 * to push the mail picker dialog or the login screen.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetmailthankyou

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.mailpicker.EmailPickerUiModel
import it.tim.domain.models.prelogin.ResetMailThankYouUiModel
import it.tim.domain.models.prelogin.ResetPwdType
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerResetMailThankYouBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushWithFade
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.shared.view.mailpicker.EmailPickerDialogController
import it.tim.mytim.utils.StringsManager

class ResetMailThankYouController(args: Bundle? = null) : MyTIMController<ResetMailThankYouContract.Presenter, ResetMailThankYouUiModel, ControllerResetMailThankYouBinding>(args), ResetMailThankYouContract.View {

    companion object {
        fun newInstance(model: ResetMailThankYouUiModel): ResetMailThankYouController {
            return ResetMailThankYouController(model.toBundle())
        }
    }

    override fun createPresenter(args: Bundle?): ResetMailThankYouContract.Presenter {

        // The model is read from the "DATA" key. If the args are null or the key is missing, a
        // blank model is built by reflection, which needs a no-argument constructor and throws
        // without one. uiModel is set before the presenter exists so that showUsername can read
        // resetType later.
        val data = args?.getParcelableCompat("DATA", ResetMailThankYouUiModel::class.java)
            ?: ResetMailThankYouUiModel::class.java.newInstance()
        this.uiModel = data

        return ResetMailThankYouPresenter(this, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): android.view.View {
        val binding = ControllerResetMailThankYouBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    private fun setupUI() = with (binding) {

        // If the string map is null, the toolbar title and both button texts are set to null.
        val strings = StringsManager.instance.stringMap

        this?.resetTYPToolbar?.let { toolbar ->
            toolbar.title = strings?.get("ResetPasswordConfirmEmail_title")
        }

        this?.resetTYPMessage?.apply {
            // Lets the message scroll inside its own view when the text is longer than the space
            // it has.
            movementMethod = ScrollingMovementMethod.getInstance()
        }

        this?.resetTYPEmailBtn?.apply {
            text = strings?.get("ResetPasswordConfirmEmail_firstButton")
            setDebouncedOnClickListener {
                presenter?.onOpenMailClicked()
            }
        }

        this?.resetTYPEnterBtn?.apply {
            text = strings?.get("ResetPasswordConfirmEmail_secondButton")
            setDebouncedOnClickListener {
                presenter?.onLoginClicked()
            }
        }

    }

    override fun handleBack(): Boolean {
        return true
    }

    override fun showEmailPicker() {
        // The title falls back to an empty string when the controller has no activity.
        val title = activity?.getString(R.string.email_picker_title) ?: ""
        pushWithFade(EmailPickerDialogController.create(EmailPickerUiModel(title)), "dialog", 50L, false)
    }

    override fun bindView(view: android.view.View) {
        // Order matters: labels and listeners are set first, then the screen is tracked.
        // loadUsername comes last because it calls back into showUsername, which writes into the
        // binding.
        setupUI()
        presenter?.trackScreen()
        presenter?.loadUsername()
    }

    override fun setUpUITarget35() {
        // Applies inset-driven padding to the header and to the button bar. When binding is null,
        // neither view is touched.
        with (binding) {
            this?.header?.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, true, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }

            this?.resetTYPButtons?.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }

        }
    }

    override fun showUsername(username: String) {
        // Only ResetPwdType.EMAIL picks the email message. Any other type, or a null uiModel or
        // resetType, falls through to the cf message. The username is formatted into either one.
        binding?.resetTYPMessage?.text = when (uiModel?.resetType) {
            ResetPwdType.EMAIL -> StringsManager.instance.getFormatted("ResetPasswordConfirmEmail_email_firstMessage", username)
            else -> StringsManager.instance.getFormatted("ResetPasswordConfirmEmail_cf_firstMessage", username)
        }
    }

    override fun navigateToLogin() {
        pushController(LoginSwitchController.newInstance(), "LOGIN")
    }
}
