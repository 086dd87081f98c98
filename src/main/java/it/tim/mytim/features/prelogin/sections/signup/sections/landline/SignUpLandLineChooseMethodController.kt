/*
 * Runs the landline sign-up step where the user picks how to verify the line: through the
 * associated number, through Wi-Fi help, or, when enabled, through a web callback. createPresenter
 * rebuilds the shared uiModel from the arguments and hands that same instance to the presenter.
 * bindView fills every label from the StringsManager map and wires each option's click to a
 * presenter call. The presenter answers through showLineResult, showRegistrationExists and
 * showWifiPopup. In the Wi-Fi path, the popup's action sets wifiSettingsRequested and opens the
 * system settings, and the next onAttach uses that flag to start line verification.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.landline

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
import it.tim.domain.models.prelogin.SignUpLandLineChooseMethodUiModel
import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerSignUpLandLineChooseMethodBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.openWifiSettings
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.signup.sections.line.SignUpLineController
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class SignUpLandLineChooseMethodController(args: Bundle? = null) :
        MyTIMController<SignUpLandLineChooseMethodContract.Presenter, SignUpLandLineChooseMethodUiModel, ControllerSignUpLandLineChooseMethodBinding>(args),
        SignUpLandLineChooseMethodContract.View,
        KoinComponent {

    /**
     * Set in handleErrorAction just before the Wi-Fi settings are opened, then read and reset in
     * onAttach, so verification runs once per settings request.
     */
    private var wifiSettingsRequested = false

    companion object {
        private val TAG = SignUpLandLineChooseMethodController::class.java.simpleName

        /**
         * createPresenter looks for the model under the "DATA" key and falls back to an empty
         * model if it is not found.
         */
        fun newInstance(model: SignUpLandLineChooseMethodUiModel) =
                SignUpLandLineChooseMethodController(model.toBundle())
    }

    /**
     * Shared by the toolbar's navigation icon and handleBack. The controller at backstack index 2
     * is cleared only when it is a SignUpLineController and the stack has at least three entries.
     * With a stack size of 2, for example, only the line reset and the pop happen.
     */
    private fun goBack() {
        if ((router?.backstackSize ?: 0) >= 3) {
            (router?.backstack?.get(2)?.controller as? SignUpLineController)?.clearAccountData()
        }
        // Because the presenter holds this same uiModel, it also stops seeing the chosen line.
        uiModel?.accountModel?.line = null
        router?.popController(this)
    }

    private fun populateUI() {

        // When the map is null, every text set below becomes null through the safe calls.
        val map = StringsManager.getInstance().stringMap
        // The delegate is lazy, so Koin resolves it only when the toolbar block first reads it.
        val accessibilityManager by inject<AccessibilityManager>()

        binding?.toolbar?.run {
            // Uses the local resource string when the accessibility manager has no "close_button"
            // entry.
            navigationContentDescription = accessibilityManager.getRawString("close_button") ?: context.getString(R.string.dialog_close_description)
            title = map?.get("Registration_title")
            setNavigationOnClickListener { goBack() }
        }

        // A null or false isNumberAssociated selects message3.
        binding?.messageNumber?.text = map?.get(if (uiModel?.isNumberAssociated == true) "RegistrationLandlineChooseMethod_message1" else "RegistrationLandlineChooseMethod_message3")

        binding?.chooseNumber?.text = map?.get("RegistrationLandlineChooseMethod_option3")
        binding?.chooseNumberOption?.run {

            // This delegate, repeated on all three options, reports the container as a
            // MaterialButton so accessibility services announce it as a button.
            ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setClassName(MaterialButton::class.java.name)
                }
            })

            // Copies the label text set just above, so the label must be filled first or the
            // description would be stale.
            contentDescription = binding?.chooseNumber?.text
            visibility = if (uiModel?.isNumberAssociated == true) View.VISIBLE else View.GONE
            setDebouncedOnClickListener {
                presenter?.notifyConnectionState(false)
            }
        }

        binding?.messageWifi?.run {
            text = map?.get("RegistrationLandlineChooseMethod_message2")
            // Follows the same rule as the number option. The Wi-Fi option below has no visibility
            // rule and stays visible.
            visibility = if (uiModel?.isNumberAssociated == true) View.VISIBLE else View.GONE
        }

        binding?.chooseWifi?.text = map?.get("RegistrationLandlineChooseMethod_option1")
        binding?.chooseWifiOption?.run {

            ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setClassName(MaterialButton::class.java.name)
                }
            })

            contentDescription = binding?.chooseWifi?.text
            setDebouncedOnClickListener {
                presenter?.onWifiHelpRequested()
            }
        }

        binding?.chooseWebCallback?.text = map?.get("RegistrationLandlineChooseMethod_option2")
        binding?.chooseWebCallbackOption?.run {
            ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setClassName(MaterialButton::class.java.name)
                }
            })

            // String.toBoolean is true only for "true" in any letter case, so "TRUE" shows the
            // option, while "yes", a missing key or a null map hides it.
            visibility = if ((map?.get("WCB_reg_enabled_app")?.toBoolean() == true)) View.VISIBLE else View.GONE

            contentDescription = binding?.chooseWebCallback?.text
            setDebouncedOnClickListener {
                presenter?.onTabSelected(4)
            }
        }
    }

    override fun showLineResult(uiModel: SignUpLineUiModel) {
        // Moves forward by pushing a SignUpLineController built from the presenter's result model.
        pushController(SignUpLineController.newInstance(uiModel))
    }

    override fun showRegistrationExists() {
        router?.popToTag("SIGN_UP_ACCOUNT")
    }

    override fun showWifiPopup() {
        // The second argument is the code that handleErrorAction matches to start the Wi-Fi
        // settings flow.
        showError(StringsManager.getInstance().getErrorStrings("Landline_No_Connectivity"), "Landline_No_Connectivity")
    }

    /**
     * Returns true for every code, so all error actions are treated as handled here even though
     * only the no-connectivity code does anything. If opening the settings throws, the flag stays
     * set and the next attach still runs verification.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        if (code == "Landline_No_Connectivity") {
            presenter?.trackEnableWifi()
            wifiSettingsRequested = true
            try {
                openWifiSettings()
            } catch (e: Exception) {
                Timber.tag(TAG).w("Unable to open WiFi settings")
            }
        }
        return true
    }

    /**
     * While a loader view exists, back is left to the base controller, so goBack does not clear
     * data or pop the screen.
     */
    override fun handleBack(): Boolean {
        if (loaderView == null) {
            goBack()
            return true
        }
        return super.handleBack()
    }

    override fun onAttach(view: View) {
        // Only the call after Wi-Fi settings were requested runs line verification, and it clears
        // the flag.
        super.onAttach(view)
        // Execute line verification here to be sure that the settings panel is hidden
        if (wifiSettingsRequested) {
            wifiSettingsRequested = false
            presenter?.verifyLandLine()
        }
    }

    /**
     * Runs on every bind, so the labels are refilled and the tracking call fires again each time.
     */
    override fun bindView(view: View) {
        populateUI()
        presenter?.trackVerificationOptions()
    }

    override fun afterBindView() {
        // The header and the content each take padding from two inset types through insetter's
        // positional flags.
        binding?.header?.run {
            applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
        binding?.signUpContent?.run {
            applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    override fun createPresenter(args: Bundle?): SignUpLandLineChooseMethodContract.Presenter {
        // If the arguments or the "DATA" entry are missing, the model is created by reflection,
        // which needs a public no-argument constructor. The presenter receives this exact
        // instance.
        uiModel = args?.getParcelableCompat("DATA", SignUpLandLineChooseMethodUiModel::class.java) ?: SignUpLandLineChooseMethodUiModel::class.java.newInstance()
        return SignUpLandLineChooseMethodPresenter(this, uiModel!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // The layout is not attached to the container here. The binding is kept so the null-safe
        // binding accesses elsewhere can reach the views.
        val binding = ControllerSignUpLandLineChooseMethodBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

}

// The layout's view ids, under the names this screen uses
private val ControllerSignUpLandLineChooseMethodBinding.toolbar get() = signupToolbar
private val ControllerSignUpLandLineChooseMethodBinding.messageNumber get() = signUpMessageNumber
private val ControllerSignUpLandLineChooseMethodBinding.messageWifi get() = signUpMessageWifi
private val ControllerSignUpLandLineChooseMethodBinding.chooseNumber get() = signUpChooseNumber
private val ControllerSignUpLandLineChooseMethodBinding.chooseNumberOption get() = signUpChooseNumberOption
private val ControllerSignUpLandLineChooseMethodBinding.chooseWifi get() = signUpChooseWifi
private val ControllerSignUpLandLineChooseMethodBinding.chooseWifiOption get() = signUpChooseWifiOption
private val ControllerSignUpLandLineChooseMethodBinding.chooseWebCallback get() = signUpChooseWebCallback
private val ControllerSignUpLandLineChooseMethodBinding.chooseWebCallbackOption get() = signUpChooseWebCallbackOption
