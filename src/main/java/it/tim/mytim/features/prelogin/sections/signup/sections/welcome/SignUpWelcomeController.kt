/*
 * Shows the sign-up welcome step and passes the user's choice to its presenter. createPresenter
 * reads the model from the "DATA" argument, or builds an empty one if none was passed, then
 * creates SignUpWelcomePresenter around this view. bindView fills the texts and wires the button
 * first, then clears cookies in both helpers, and only after that tells the presenter the view is
 * ready. afterBindView pads the header and content for the system bars. The presenter responds by
 * calling one of the navigate methods, and each of them pushes a new controller under its own tag.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import dev.chrisbanes.insetter.applyInsetter

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.prelogin.SignUpWelcomeUiModel
import it.tim.domain.models.prelogin.TouchIdUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.CookieHelper
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSignUpWelcomeBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.prelogin.sections.signup.sections.touchid.TouchIdController
import it.tim.mytim.utils.StringsManager

import org.koin.core.component.KoinComponent

open class SignUpWelcomeController(args: Bundle? = null) : MyTIMController<SignUpWelcomeContract.Presenter, SignUpWelcomeUiModel, ControllerSignUpWelcomeBinding>(args), SignUpWelcomeContract.View, KoinComponent {
    companion object {
        /**
         * Packs the model into the argument bundle that createPresenter later unpacks; a null
         * model is passed to toBundle unchanged.
         */
        fun newInstance(model: SignUpWelcomeUiModel?) =
            SignUpWelcomeController(model.toBundle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): android.view.View {
        val binding = ControllerSignUpWelcomeBinding.inflate(inflater, container, false)
        // Stored so setupUI and afterBindView can reach the views; both use safe calls, so they do
        // nothing while binding is null.
        this.binding = binding
        return binding.root
    }

    override fun createPresenter(args: Bundle?): SignUpWelcomeContract.Presenter {
        // Falls back to an empty model when no data was passed in the arguments
        model = args?.getParcelableCompat("DATA", SignUpWelcomeUiModel::class.java)
            ?: SignUpWelcomeUiModel::class.java.newInstance()
        return SignUpWelcomePresenter(this, model as SignUpWelcomeUiModel)
    }

    override fun bindView(view: android.view.View) {
        setupUI()
        // Both cookie stores are emptied before onViewReady, so the presenter's first step runs
        // with no cookies left from earlier.
        CookieHelper.clearCookies()
        HeaderFactory.setCookies(arrayListOf())
        presenter?.onViewReady()
    }

    override fun afterBindView() {
        binding?.run {
            header.applyInsetter {
                type(statusBars = true){
                    padding(top = true, horizontal = true)
                }
                // Besides the status bar, the header is also kept clear of the horizontal
                // edge-gesture areas.
                type(mandatorySystemGestures = true){
                    padding(horizontal = true)
                }
            }
            // The content takes only bottom padding for the navigation bar, since the header above
            // it already absorbs the top inset.
            signUpTYPContent.applyInsetter {
                type(navigationBars = true){
                    padding(bottom = true)
                }
                type(mandatorySystemGestures = true){
                    padding(horizontal = true)
                }
            }
        }
    }

    fun isBackPressEnabled() = true

    private fun setupUI(){
        // The map may be null; every lookup then yields null, and the toolbar, message, checkbox
        // and button get null text.
        val stringsMap = StringsManager.getInstance().getStringMap()
        binding?.run {
            typToolbar.setTitle(stringsMap?.get("RegistrationWelcomeStep_title"))
            typMessage.text = stringsMap?.get("RegistrationWelcomeStep_firstMessage")
            rememberMe.text = stringsMap?.get("RegistrationWelcomeStep_checkbox")
            typButton.apply {
                text = stringsMap?.get("RegistrationWelcomeStep_button")
                // isChecked is read inside the listener, so the presenter receives the checkbox
                // state at the moment of the tap, not at setup.
                setDebouncedOnClickListener { presenter?.onContinue(rememberMe.isChecked) }
            }
        }

    }

    override fun navigateToLogin(username: String?, password: String?, rememberMe: Boolean, enableFingerprint: Boolean) {
        // The credentials and flags come straight from the presenter; only skipAutoLogin is fixed,
        // always to true.
        pushController(LoginSwitchController.newInstance(LoginUiModel(
            username = username,
            password = password,
            rememberMe = rememberMe,
            enableFingerprint = enableFingerprint,
            skipAutoLogin = true
        )), "LOGIN")
    }

    override fun navigateToTouchId(model: TouchIdUiModel?) {
        pushController(TouchIdController.newInstance(model), "TOUCHID")
    }

    override fun navigateToHome() {
        pushController(HomeController(), "HOME")
    }
    override fun asController(): BaseController<out BaseContract.BasePresenter, out BaseUiModel> = this

}

// The layout's view ids, under the names this screen uses
private val ControllerSignUpWelcomeBinding.typToolbar get() = signUpTYPToolbar
private val ControllerSignUpWelcomeBinding.typMessage get() = signUpTYPMessage
private val ControllerSignUpWelcomeBinding.rememberMe get() = signUpRememberMe
private val ControllerSignUpWelcomeBinding.typButton get() = signUpTYPBtn
