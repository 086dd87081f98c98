/*
 * Hosts the native sign-up welcome screen. The presenter is built from the model in the controller
 * args, the binding is inflated, its texts are filled from StringsManager, and a button tap passes
 * the checkbox state to the presenter. The presenter answers through navigateToLogin or
 * navigateToTouchId, each of which pushes the next controller with a tag. The binding is valid
 * only between onCreateView and onDestroyView, so every use goes through a null-safe call.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.welcomenative

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.chrisbanes.insetter.InsetterApplyTypeDsl
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.prelogin.TouchIdUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSignUpWelcomeNativeBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.prelogin.sections.signup.sections.touchid.TouchIdController
import it.tim.mytim.utils.StringsManager

class SignUpNativeWelcomeController(
    args: Bundle? = null
) : MyTIMController<SignUpNativeWelcomeContract.Presenter, SignUpNativeWelcomeUiModel, ControllerSignUpWelcomeNativeBinding>(args),
    SignUpNativeWelcomeContract.View {

    companion object {
        /**
         * createPresenter reads the model back from these args.
         */
        fun newInstance(model: SignUpNativeWelcomeUiModel) = SignUpNativeWelcomeController(model.toBundle())
    }

    override fun createPresenter(args: Bundle?): SignUpNativeWelcomeContract.Presenter {
        // Missing args or a missing parcel fall back to an instance made by reflection, which
        // needs a no-argument constructor to exist.
        val model = args?.getParcelableCompat("DATA", SignUpNativeWelcomeUiModel::class.java) ?: SignUpNativeWelcomeUiModel::class.java.newInstance()
        this.uiModel = model
        return SignUpNativeWelcomePresenter(this, model)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        return ControllerSignUpWelcomeNativeBinding.inflate(inflater, container, false).also {
            // Kept so that setupUI and afterBindView can reach the views.
            binding = it
        }.root
    }

    override fun onDestroyView(view: View) {
        // Cleared before super so the controller holds no reference to views that are being
        // destroyed.
        binding = null
        super.onDestroyView(view)
    }

    fun isBackPressEnabled(): Boolean = true

    override fun bindView(view: View) {
        setupUI()
        // The page view is tracked every time the view is bound, not just once per controller.
        presenter?.trackThankYouPage()
    }

    override fun afterBindView() {
        binding?.root?.applyInsetter {
            type(false, true, true) {
                padding( false, false, false, false, false, true, false)
            }
            type(false, false, false, false, true) {
                padding( false, false, false, false, true, false, false)
            }
        }
    }

    private fun setupUI() {
        // stringMap can be null, and then every text below is set to null.
        val strings = StringsManager.getInstance().stringMap
        binding?.apply {
            typTitle.text = strings?.get("Registration_native_welcome_title")
            typMessage.text = strings?.get("Registration_native_welcome_subtitle")

            typRememberMe.text = strings?.get("Registration_native_welcome_checkbox")
            typNextButton.apply {
                text = strings?.get("Registration_native_welcome_button")
                setDebouncedOnClickListener {
                    // The checkbox is read at tap time, so the current state is sent.
                    presenter?.onLoginRequested(typRememberMe.isChecked)
                }
            }

            // Built from the title and message texts set just above, so it must come after them.
            content.contentDescription = joinNonBlank(typTitle.text, typMessage.text)
        }
    }

    override fun navigateToLogin(username: String?, password: String?, rememberMe: Boolean, enableFingerprint: Boolean) {
        pushController(
            LoginSwitchController.newInstance(
                LoginUiModel(
                    username = username,
                    password = password,
                    rememberMe = rememberMe,
                    enableFingerprint = enableFingerprint,
                    skipAutoLogin = true
                )
            ), tag = "LOGIN"
        )
    }

    override fun navigateToTouchId(model: TouchIdUiModel) {
        pushController(TouchIdController.newInstance(model), tag = "TOUCHID")
    }
}

// The layout's view ids, under the names this screen uses
private val ControllerSignUpWelcomeNativeBinding.typTitle get() = signUpNativeTYPTitle
private val ControllerSignUpWelcomeNativeBinding.typMessage get() = signUpNativeTYPMessage
private val ControllerSignUpWelcomeNativeBinding.typRememberMe get() = signUpNativeTYPRememberMe
private val ControllerSignUpWelcomeNativeBinding.typNextButton get() = signUpNativeTYPNextBtn
