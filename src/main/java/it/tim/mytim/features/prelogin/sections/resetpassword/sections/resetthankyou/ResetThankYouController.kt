/*
 * Shows the password-reset confirmation screen with a single button that leads to login.
 * createPresenter builds the presenter from the bundle model, and onCreateView inflates the
 * binding. bindView then fills the binding with StringsManager texts and a click listener, and
 * asks the presenter to track the screen. A click runs onFirstButtonClick on the presenter, which
 * calls navigateToLogin here.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetthankyou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.prelogin.ResetThankYouUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerResetThankYouBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.utils.StringsManager

class ResetThankYouController(
    args: Bundle? = null
) : MyTIMController<ResetThankYouContract.Presenter, ResetThankYouUiModel, ControllerResetThankYouBinding>(args), ResetThankYouContract.View {

    companion object {
        /**
         * Wraps the optional model in the args bundle; createPresenter supplies a default model
         * when none is found there.
         */
        fun newInstance(model: ResetThankYouUiModel? = null): ResetThankYouController {
            return ResetThankYouController(model.toBundle())
        }
    }

    private fun setupUI() {
        // When stringMap is null or a key is missing, the safe get sets null text.
        val stringMap = StringsManager.instance.stringMap
        binding?.apply {
            title.text = stringMap?.get("ResetPasswordConfirm_firstMessage")
            toolbar.title = stringMap?.get("ResetPasswordConfirm_title")
            button.text = stringMap?.get("ResetPasswordConfirm_firstButton")
            button.setDebouncedOnClickListener {
                presenter?.onFirstButtonClick()
            }
        }
    }

    /**
     * Reports every back press as handled and does nothing else, so this method never navigates
     * away itself.
     */
    override fun handleBack(): Boolean {
        return true
    }

    override fun bindView(view: View) {
        // Runs after onCreateView has set binding; if binding were null, the apply blocks would
        // skip setup silently.
        setupUI()
        presenter?.trackScreen()
    }

    override fun setUpUITarget35() {
        binding?.apply {
            // Status bar insets pad the header's top and sides, and navigation bar insets pad the
            // root's bottom.
            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true, horizontal = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
            root.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    // MARK: - View
    override fun navigateToLogin() {
        pushController(LoginSwitchController.newInstance(), "LOGIN")
    }

    override fun createPresenter(args: Bundle?): ResetThankYouContract.Presenter {
        // Uses the default model when args is null or has no "DATA" entry; Class.newInstance needs
        // an accessible no-argument constructor or it throws.
        uiModel = args?.getParcelableCompat("DATA", ResetThankYouUiModel::class.java)
            ?: ResetThankYouUiModel::class.java.newInstance()
        return ResetThankYouPresenter(this, uiModel as ResetThankYouUiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerResetThankYouBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }
}
