/*
 * Hosts the login area and switches between the chooser, login access and public home sections,
 * each tagged with its section name. The presenter picks the section when the view binds and when
 * a deep link arrives. Child sections call back through SectionSwitchListener to switch, close, go
 * back or start sign-up. The LoginUiModel read in createPresenter is shared with the presenter and
 * updated in place by updateDeeplink, so sections created later see the new deep-link values.
 * Navigation returns early when no binding exists.
 */
package it.tim.mytim.features.prelogin.sections.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import it.tim.domain.models.prelogin.LoginSection
import it.tim.domain.models.prelogin.PublicHomeUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerLoginSwitchBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.hasControllerWithTag
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.removeByTag
import it.tim.mytim.extensions.replaceWithController
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.login.sections.chooser.LoginChooserController
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginController
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicHomeController
import it.tim.mytim.features.prelogin.sections.signup.sections.account.SignUpAccountController
import it.tim.mytim.features.tracking.OrderTrackingController
import it.tim.mytim.features.tracking.OrderTrackingUiModel

class LoginSwitchController(args: Bundle? = null) :
    MyTIMController<LoginSwitchContract.Presenter, LoginUiModel, ControllerLoginSwitchBinding>(args),
    LoginSwitchContract.View,
    SectionSwitchListener {

    // region Actions

    override fun showSection(section: LoginSection, replace: Boolean): Boolean {
        // Without an inflated view nothing can be shown, so false tells the caller that the
        // section was not opened.
        binding ?: return false

        // Push the section when none is shown yet, otherwise swap the current one
        when (section) {
            LoginSection.CHOOSER -> {
                // Either of the other tags being present means a section is already on screen. For
                // example, with LOGIN_ACCESS shown and replace false, the chooser still replaces
                // it.
                if (replace || hasControllerWithTag("LOGIN_ACCESS") || hasControllerWithTag("PUBLIC")) {
                    replaceWithController(
                        LoginChooserController.create(sectionSwitchListener = this),
                        section.name
                    )
                } else {
                    pushController(
                        LoginChooserController.create(sectionSwitchListener = this),
                        section.name
                    )
                }
            }

            LoginSection.LOGIN_ACCESS -> {
                if (replace || hasControllerWithTag("CHOOSER") || hasControllerWithTag("PUBLIC")) {
                    // Falls back to an empty LoginUiModel if no model is set.
                    replaceWithController(
                        LoginController.newInstance(uiModel ?: LoginUiModel(), this),
                        section.name
                    )
                } else {
                    pushController(
                        LoginController.newInstance(uiModel ?: LoginUiModel(), this),
                        section.name
                    )
                }
            }

            LoginSection.PUBLIC -> {
                if (replace || hasControllerWithTag("CHOOSER") || hasControllerWithTag("LOGIN_ACCESS")) {
                    // Only the deep-link URI from the shared model reaches the public home, as an
                    // empty string when it is null.
                    replaceWithController(
                        PublicHomeController.newInstance(
                            PublicHomeUiModel(uiModel?.deepLinkUri.orEmpty()),
                            this
                        ),
                        section.name
                    )
                } else {
                    pushController(
                        PublicHomeController.newInstance(
                            PublicHomeUiModel(uiModel?.deepLinkUri.orEmpty()),
                            this
                        ),
                        section.name
                    )
                }
            }
        }

        // Every LoginSection branch is handled, so true is returned whenever a binding exists.
        return true
    }

    override fun showOrderTracking(uiModel: OrderTrackingUiModel) {
        replaceWithController(OrderTrackingController.create(uiModel))
    }

    // endregion

    // region SectionSwitchListener

    override fun onSectionSelected(section: LoginSection) {
        // A selection from a child always replaces, because a section is already showing.
        showSection(section, true)
    }

    /**
     * Dismiss maps to back, confirm to close, cancel only re-runs the presenter's onResume, and
     * reset starts sign-up.
     */
    override fun onSwitchDismissed() {
        presenter?.onBackRequested()
    }

    override fun onSwitchConfirmed() {
        presenter?.onCloseRequested()
    }

    override fun onSwitchCancelled() {
        presenter?.onResume()
    }

    override fun onSwitchReset() {
        presenter?.onSignUpRequested()
    }

    // endregion

    // region Lifecycle

    override fun bindView(view: View) {
        // The initial section is chosen by the presenter each time the view is bound, not in
        // onCreateView.
        presenter?.onSectionOpenRequested()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerLoginSwitchBinding.inflate(inflater, container, false)
        // Stored before returning so that the binding checks in the navigation methods pass once
        // the view exists.
        this.binding = binding

        return binding.root
    }

    override fun createPresenter(args: Bundle?): LoginSwitchContract.Presenter {
        // Without DATA, Class.newInstance builds the model through its no-argument constructor.
        uiModel =
            args?.getParcelableCompat("DATA", LoginUiModel::class.java) ?: LoginUiModel::class.java.newInstance()

        return LoginSwitchPresenter(this, uiModel)
    }

    // endregion

    // region Public Methods

    fun restoreState(stateExtras: Bundle?) {
        // The restored extras are handed to the presenter unchanged.
        presenter?.onRestoreState(stateExtras)
    }

    fun navigateToLogin() {
        // Without a view nothing changes. A LoginController tagged LOGIN_ACCESS resets itself to
        // sign-up. When none is found, or the reset call yields null, the back stack becomes login
        // access with sign-up on top, so back from sign-up returns to login.
        binding ?: return

        (router?.getControllerWithTag("LOGIN_ACCESS") as? LoginController)?.resetAndShowSignUp() ?: router?.setBackstack(
            listOf(
                RouterTransaction.with(LoginController.newInstance(uiModel ?: LoginUiModel(), this))
                    .tag("LOGIN_ACCESS")
                    .pushChangeHandler(FadeChangeHandler(true))
                    .popChangeHandler(FadeChangeHandler(true)),
                RouterTransaction.with(SignUpAccountController.create())
                    .tag("SIGN_UP_ACCOUNT")
                    .pushChangeHandler(FadeChangeHandler(true))
                    .popChangeHandler(FadeChangeHandler(true))
            ),
            FadeChangeHandler(true)
        )
    }

    fun updateDeeplink(
        deeplink: String?,
        deeplinkUri: String?,
        deeplinkLine: String?,
        fromForceTouch: Boolean,
        deeplinkFromWidget: Boolean
    ) {
        // The shared model is updated before the presenter is told. A null section or line becomes
        // an empty string, while the URI stays nullable.
        uiModel?.apply {
            section = deeplink ?: ""
            this.deepLinkUri = deeplinkUri
            sectionLine = deeplinkLine ?: ""
            this.isFromForceTouch = fromForceTouch
            this.deeplinkFromWidget = deeplinkFromWidget
        }
        presenter?.onDeeplink(deeplink, deeplinkUri, deeplinkLine, fromForceTouch, deeplinkFromWidget)

        // The model and presenter are updated even without a view; only the navigation below needs
        // a binding.
        binding ?: return

        val isFromLogin = hasControllerWithTag("LOGIN_ACCESS")
        if (isFromLogin) {
            // When no LoginController is found under the tag, a new one carrying the updated model
            // is pushed instead.
            val loginController = router?.getControllerWithTag("LOGIN_ACCESS") as? LoginController
            if (loginController != null) {
                loginController.openDeeplink(deeplink, deeplinkUri, deeplinkLine, fromForceTouch, deeplinkFromWidget)
            } else {
                removeByTag("LOGIN")
                pushController(LoginController.newInstance(uiModel ?: LoginUiModel(), this), "LOGIN_ACCESS")
            }
        } else {
            // A new login access section built from the updated model receives the deep link
            // through that model rather than through openDeeplink.
            removeByTag("LOGIN")
            pushController(LoginController.newInstance(uiModel ?: LoginUiModel(), this), "LOGIN_ACCESS")
        }
    }

    // endregion

    companion object {
        /**
         * The model goes into the args bundle via toBundle and is read back in createPresenter.
         */
        fun newInstance(uiModel: LoginUiModel? = null): LoginSwitchController =
            LoginSwitchController(uiModel.toBundle())
    }
}
