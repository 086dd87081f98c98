/*
 * Base screen shared by the legal steps, with subclasses supplying the presenter, model and dialog
 * content. onCreateView inflates and stores the binding first, then bindView sets up the link and
 * logo and tells the presenter the view is ready. The presenter drives navigation through goToHome
 * and goToLogin, which replace this controller. The biometric activity's result comes back through
 * onActivityResult into presenter.onAccepted or a return to login.
 */
package it.tim.mytim.features.prelogin.sections.legal.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.google.android.material.button.MaterialButton

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.TouchIdInputActivity
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.MyTIMBaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerTermsAndConditionBinding
import it.tim.mytim.extensions.replaceWithController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.home.HomeUiModel
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.utils.BiometricHelper

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class LegalController<P : LegalContract.Presenter, M : BaseUiModel>(args: Bundle? = null) :
    MyTIMController<P, M, ControllerTermsAndConditionBinding>(args), LegalContract.View, KoinComponent {

    /**
     * setupUI runs before onViewReady, so the link and logo are set up before the presenter acts
     * on the view.
     */
    override fun bindView(view: View) {
        setupUI {
            onDialogConfirmed()
        }
        presenter?.onViewReady()
    }

    /**
     * Pads the root by the status bar, navigation bar and system gesture insets so content stays
     * clear of them.
     */
    override fun setUpUITarget35() {
        binding?.root?.applyInsetter {
            type(statusBars = true, navigationBars = true, mandatorySystemGestures = true) {
                padding(horizontal = true, vertical = true)
            }
        }
    }

    override fun goToLogin(uiModel: LoginUiModel?) = this.replaceWithController(
        controller = LoginSwitchController.newInstance(uiModel), tag = "LOGIN"
    )

    override fun goToHome(uiModel: HomeUiModel?) {
        // A null model gives HomeController a null bundle instead of empty args.
        val bundle = uiModel?.let { createArgs<HomeUiModel>(it) }
        this.replaceWithController(HomeController(bundle), "HOME")
    }

    /**
     * Every error action ends on the login screen and is reported as handled, after the base
     * handling runs.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        super.handleErrorAction(code, ctaLink, ctaText)
        goToLogin()
        return true
    }

    override fun handleSessionError(code: String) {
        // An expired session reloads the page through the presenter instead of leaving it. Any
        // other code gets the base handling and then goes to login.
        if (code == "Expired_Session") presenter?.onPageLoaded()
        else {
            super.handleSessionError(code)
            goToLogin()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1 and 2 are the biometric request codes
        when (requestCode) {
            // RESULT_OK accepts through the presenter and RESULT_CANCELED returns to login. Any
            // other result code is ignored.
            1, 2 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> presenter?.onAccepted()
                    Activity.RESULT_CANCELED -> goToLogin()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?
    ): View {
        val binding = ControllerTermsAndConditionBinding.inflate(inflater, container, false)
        // Stored before returning, because bindView and setupUI read the binding field.
        this.binding = binding
        return binding.root
    }

    open fun onDeclineClicked() {
        presenter?.onDeclined()
    }

    /**
     * By default only tracks the click, and subclasses add the real acceptance.
     */
    open fun onAcceptClicked() {
        presenter?.trackAcceptClick()
    }

    open fun loadTermsVersion() = onAcceptClicked()

    /**
     * The link opens the step's dialog: the terms text, or the consents info on the consents step.
     */
    override fun onDialogConfirmed() = showTermsDialog()

    open fun showTermsDialog() = showInfoDialog()

    /**
     * Empty by default, so the link does nothing until a subclass overrides this or
     * showTermsDialog.
     */
    open fun showInfoDialog() {}

    override fun toBaseController(): MyTIMBaseController<out BaseContract.BasePresenter, out BaseUiModel> = this

    override fun startBiometricOrAccept() {
        // When biometrics are available but the activity is null, nothing starts and nothing is
        // accepted. Request code 2 is matched in onActivityResult.
        if (BiometricHelper.isBiometricAvailable(view?.context)) {
            activity?.let { startActivityForResult(TouchIdInputActivity.createIntent(it), 2) }
        } else {
            presenter?.onAccepted()
        }
    }

    open fun setupUI(dialog: () -> Unit) {
        val accessibilityManager: AccessibilityManager by inject()
        binding?.run {
            // The string from the accessibility manager wins, and the bundled resource is used
            // only when it returns null.
            logo.contentDescription =
                accessibilityManager.getRawString("toolbar_logo") ?: logo.context.getString(R.string.toolbar_logo)
            // Screen readers announce the link as a MaterialButton in both events and node info.
            ViewCompat.setAccessibilityDelegate(link, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = MaterialButton::class.java.name
                }
            })
            link.setDebouncedOnClickListener {
                // The dialog opens only when no controller tagged "onboarding_dialog" is on the
                // router, so repeated taps don't stack dialogs.
                if (router?.getControllerWithTag("onboarding_dialog") == null)
                    dialog()
            }
        }
    }

    companion object
}
