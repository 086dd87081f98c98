/*
 * Runs a screen where the user types the current password and a new one, then submits the change.
 * onCreateView inflates and stores the binding. bindView then wires the text watchers, toolbar,
 * button, localized texts and rules list before calling presenter.onChangeClicked. The presenter
 * answers through the View callbacks, such as showPasswordRules, showNewPasswordError and
 * showThankYou. Each keystroke in either field reruns the rule check and recomputes whether the
 * update button is enabled. On success the form is swapped for a thank-you controller.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerEditPasswordBinding
import it.tim.mytim.extensions.clearError
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class EditPasswordController(args: Bundle? = null) :
    MyTIMController<EditPasswordContract.Presenter, EditPasswordUiModel, ControllerEditPasswordBinding>(args),
    EditPasswordContract.View {


    companion object {
        val TAG = EditPasswordController::class.java.simpleName
        /**
         * createPresenter reads the model back from the bundle under the "DATA" key, so toBundle
         * must store it there for it to be found.
         */
        fun newInstance(uiModel: EditPasswordUiModel?): EditPasswordController {
            val args = uiModel.toBundle()
            return EditPasswordController(args)
        }
    }

    /**
     * Stays null until setupRulesList runs in bindView, so a showPasswordRules call before that
     * does nothing.
     */
    private var rulesHandler: ProfileEditPasswordRulesHandler? = null
    /**
     * The next two fields mirror the new-password field: password holds its latest text, and
     * hasText is true while the field is empty and false once new text arrives.
     */
    private var password = ""
    private var savedText = ""
    /**
     * The pair savedText and modified does the same for the current-password field, with modified
     * true when that field is empty.
     */
    private var hasText = true
    private var modified = true

    override fun createPresenter(args: Bundle?): EditPasswordContract.Presenter {
        uiModel =
            args?.getParcelableCompat("DATA", EditPasswordUiModel::class.java) ?: EditPasswordUiModel::class.java.newInstance()
        return EditPasswordPresenter(this, uiModel)
    }

    override fun showPasswordRules(rulesPasswordUiModelList: List<RulesPasswordUiModel>?) {
        rulesHandler?.populateList(rulesPasswordUiModelList)
    }

    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        // Only this code triggers the presenter's back handling. Every code returns true.
        if (code == "MOD004") {
            presenter.onBackClicked()
        }
        return true
    }

    override fun showPasswordErrorAlert() {
        val strings: HashMap<String, String> = StringsManager.getInstance().strings as HashMap<String, String>
        // The message is filled from the OK-button, password-error and warning-title strings. The
        // unused slots are null, and the last slot is "N".
        showErrorDialog(
            ErrorStrings(
                strings["Alert_okButton"], strings["Alert_passwordError"], strings["Alert_titleWarning"],
                null, null, null, null, null, null, "N"
            ), "Generic_Error", false
        )

    }

    override fun showPasswordRulesTitle(title: String?) {
        binding?.titleRulesPasswordTv?.setText(title)
    }

    override fun showNewPasswordError() {
        binding?.let {
            it.tilNewPassword.showError(StringsManager.getInstance().getStringMap()?.get("Profile_passwordError"))
            // The button stays disabled until the next keystroke, which clears the error and
            // recomputes the state in updateButtonState.
            it.btnUpdatePwd.isEnabled = false
        }
    }

    override fun setPasswordRulesTitleVisibility(isVisible: Boolean) {
        binding?.titleRulesPasswordTv?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showThankYou(disableEditThankYouUiModel: DisableEditThankYouUiModel) {
        val args = Bundle().apply {
            putParcelable("DATA", disableEditThankYouUiModel)
        }
        TrackingManager.dispatchState("modifica password OK", "Profilo")
        // The thank-you screen is given this controller's target controller.
        val controller = DisableEditThankYouController(args).targetController(getTargetController() as BaseController<*, *>?)
        val transaction = RouterTransaction.with(controller)
            .pushChangeHandler(FadeChangeHandler(false))
            .popChangeHandler(FadeChangeHandler())
        // The form is replaced rather than pushed over, so going back from the thank-you screen
        // does not return to it.
        router.replaceTopController(transaction)
    }


    override fun bindView(view: View) {
        TrackingManager.dispatchState("modifica password", "Profilo")
        // Keeps the view while the controller is detached, so typed text and listeners survive.
        setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH)
        setupTextWatchers()
        setupToolbarNavigation()
        setupUpdateButtonListener()
        applyLocalizedTexts()
        setupRulesList()

        // Called last so that presenter callbacks find the binding and rulesHandler already set
        // up.
        presenter.onChangeClicked()
    }

    override fun afterBindView() {
        // Insets are applied only once a binding exists. The header and the content area each get
        // padding for their own set of inset types.
        val binding = this.binding ?: return

        binding.header.applyInsetter {
            type(false, false, true) {
                padding(false, true, false, false, true)
            }
            type(false, false, false, false, true) {
                padding(false, false, false, false, true)
            }
        }

        binding.content.applyInsetter {
            type(false, true) {
                padding(false, false, false, true)
            }
            type(false, false, false, false, true) {
                padding(false, false, false, false, true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val binding: ControllerEditPasswordBinding =
            ControllerEditPasswordBinding.inflate(inflater, container, false)
        // Every other method reaches views through binding?, so they do nothing until this
        // assignment.
        this.binding = binding
        return binding.root
    }

    private fun setupTextWatchers() {
        binding?.let { binding ->
            binding.etNewPassword.apply {
                addTextChangedListener(object :
                    TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Clears the error again once the field ends up empty, for example after a
                        // paste is deleted.
                        if (s.isNullOrEmpty()) {
                            binding.tilNewPassword.clearError()
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Any earlier error is dropped on each keystroke, and the presenter
                        // re-validates the new text right away.
                        binding.tilNewPassword.clearError()
                        presenter.onNewPasswordChanged(s?.toString().orEmpty())
                        // Example: typing "a" into an empty field sets password to "a" and hasText
                        // to false. Deleting it sets hasText back to true and leaves password at
                        // "a".
                        if (!s.isNullOrEmpty()) {
                            if (s.toString() != password) {
                                password = s.toString()
                                hasText = false
                            }
                            password = s.toString()
                        } else {
                            hasText = true
                        }
                        // The rule list is refreshed before the button state, and both read the
                        // field's current text.
                        forwardPasswordChange()
                        updateButtonState()
                    }
                })
                // Leaving the field with text in it sends the text to the presenter again. Leaving
                // it empty, or gaining focus, clears the error.
                onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus && !this.text.isNullOrEmpty()) {
                        presenter?.onNewPasswordChanged(this@apply.text?.toString().orEmpty())
                    } else binding.tilNewPassword.clearError()
                }
                // The Done key only hides the keyboard and consumes the event. Other actions
                // return false so their default handling runs.
                setOnEditorActionListener { _, actionId, _ ->
                    //Listener per la key di "Done" dalla tastiera
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        hideKeyboard()
                        return@setOnEditorActionListener true
                    }
                    return@setOnEditorActionListener false
                }
            }

            binding.etCurrentPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s.isNullOrEmpty()) {
                        // An emptied current-password field resets savedText to "" and sets
                        // modified to true. Any non-empty change sets modified to false.
                        modified = true; savedText = ""
                    } else {
                        if (s.toString() != savedText) {
                            savedText = s.toString(); modified = false
                        }
                        savedText = s.toString()
                    }
                    // Editing the current password also refreshes the rules and the button state,
                    // because the button depends on both fields.
                    forwardPasswordChange()
                    updateButtonState()
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    private fun setupUpdateButtonListener() {
        binding?.let { binding ->
            binding.btnUpdatePwd.setDebouncedOnClickListener {
                hideKeyboard()
                // Both fields are read at click time, so the presenter gets exactly what is shown.
                presenter.changePassword(
                    oldPassword = binding.etCurrentPassword.text.toString(),
                    newPassword = binding.etNewPassword.text.toString()
                )
            }
        }
    }

    private fun setupRulesList() {
        rulesHandler = ProfileEditPasswordRulesHandler()
        binding?.rulesPasswordRv?.adapter = rulesHandler?.getAdapter()
    }

    private fun setupToolbarNavigation() {
        binding?.toolbar?.setNavigationOnClickListener {
            hideKeyboard()
            // Pops only this controller and leaves the rest of the backstack untouched.
            router.popController(this)
        }
    }

    private fun applyLocalizedTexts() {
        // If the string map is null, every text and hint below is set to null.
        val strings = StringsManager.getInstance().getStringMap()
        binding?.let { binding ->
            binding.toolbar.title = strings?.get("ProfileEditPassword_title")
            binding.tilCurrentPassword.hint =
                strings?.get("ProfileEditPassword_firstFieldPlaceholder")
            binding.tilNewPassword.hint =
                strings?.get("ProfileEditPassword_secondFieldPlaceholder")
            binding.btnUpdatePwd.text = strings?.get("Profile_Edit_Pwd_Btn_Text")
        }
    }

    private fun updateButtonState() {
        binding?.let { binding ->
            val newPasswordText = binding.tilNewPassword.editText?.text
            val updateButton = binding.btnUpdatePwd
            val currentPasswordText = binding.tilCurrentPassword.editText?.text
            // The button is enabled only when the current password is not blank and the presenter
            // accepts the new one. Example: a current password of "   " keeps it disabled even if
            // the new password is valid.
            updateButton.isEnabled =
                newPasswordText != null && currentPasswordText != null && !currentPasswordText.isNullOrBlank() && presenter.isPasswordValid(
                    newPasswordText.toString()
                )
            // The scroll container fills the viewport only while the button is disabled.
            binding.container.isFillViewport = !binding.btnUpdatePwd.isEnabled
        }
    }

    private fun forwardPasswordChange() {
        binding?.let { binding ->
            val newPasswordText = binding.tilNewPassword.editText?.text

            // The whole new-password text is sent on each change, so the rules list reflects the
            // latest input.
            presenter.checkPasswordRules(newPasswordText.toString())
        }
    }


}
