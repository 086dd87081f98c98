/*
 * Shows the biometric step of sign-up: a title, a message, a skip action and an enable button,
 * with texts taken from a shared strings map. Clicks go to the presenter built in createPresenter,
 * which receives this view and the model read from the arguments. The presenter then calls back
 * into this view, and each callback pushes a next screen (home, login or widget line picker) under
 * its own tag. The same model instance feeds the home arguments later, so it is set in
 * createPresenter before any callback can run.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.touchid

import android.appwidget.AppWidgetManager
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
import it.tim.domain.models.prelogin.TouchIdUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerTouchIdBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.home.HomeUiModel
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerController
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerUiModel
import it.tim.mytim.utils.StringsManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TouchIdController(args: Bundle? = null) : MyTIMController<TouchIdContract.Presenter, TouchIdUiModel, ControllerTouchIdBinding>(args),
    TouchIdContract.View,
    KoinComponent {
    companion object {
        /**
         * A null model is handed to toBundle as is; createPresenter then falls back to a fresh
         * model if none can be read back.
         */
        fun newInstance(model: TouchIdUiModel?) = TouchIdController(model.toBundle())
    }

    /**
     * The base class works with this instance as the controller.
     */
    override val controller: BaseController<out BaseContract.BasePresenter, out BaseUiModel>
        get() = this

    /**
     * Only texts, listeners and accessibility are set here; insets are applied afterwards in
     * afterBindView.
     */
    override fun bindView(view: View) {
        setupUI()
    }

    /**
     * With no binding, no insets are applied.
     */
    override fun afterBindView() {
        binding?.apply {
            header.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, true)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true)
                }
            }
            touchIdContent.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    /**
     * The binding is stored before the root is returned, so bindView, afterBindView and setupUI
     * can reach the views; the container attaches the root, not the inflater.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View =
        ControllerTouchIdBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun createPresenter(args: Bundle?): TouchIdContract.Presenter {
        // If args are null or hold no TouchIdUiModel under "DATA", a model is built by reflection,
        // which needs a public no-argument constructor and throws otherwise.
        model = args?.getParcelableCompat("DATA", TouchIdUiModel::class.java) ?: TouchIdUiModel::class.java.newInstance()
        // The presenter shares this exact model instance with the controller.
        return TouchIdPresenter(this, model)
    }

    override fun showFingerprintPrompt() {
        // Widgets are asked to refresh before leaving; with no activity the broadcast is skipped
        // but navigation still happens.
        activity?.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
        // Carries the entry context (force touch, section, deep link, line) over to home.
        val bundle = createArgs(
            HomeUiModel(
                isFromForceTouch = model?.isFromForceTouch,
                section = model?.section,
                deepLinkUri = model?.deepLinkUri,
                sectionLine = model?.sectionLine
            )
        )

        // If model is null, every HomeUiModel field above is null.
        pushController(HomeController(bundle), "HOME")
    }

    fun isTouchIdSupported(): Boolean = true

    /**
     * enableFingerprint only sets the default of the fingerprint option on the login screen.
     */
    override fun fillCredentials(username: String?, password: String?, rememberMe: Boolean, enableFingerprint: Boolean) {
        pushController(
            LoginSwitchController.newInstance(
                LoginUiModel(
                    username = username,
                    password = password,
                    rememberMe = rememberMe,
                    enableFingerprint = enableFingerprint
                )
            ),
            "LOGIN"
        )
    }

    /**
     * A null uiModel is passed to createArgs unchanged.
     */
    override fun showWidgetLinePicker(uiModel: WidgetLinePickerUiModel?) {
        pushController(WidgetLinePickerController(createArgs(uiModel)), "WIDGETLINEPICKER")
    }

    private fun setupUI() {
        // If the map is null, every text below is set to null and the views show nothing.
        val strings = StringsManager.getInstance().stringMap
        // Resolved lazily, on first use for the toolbar icon.
        val accessibilityManager: AccessibilityManager by inject()

        binding?.apply {
            with(toolbarIcon) {
                // The accessibility manager's raw string wins; the bundled resource is used only
                // when it returns null.
                contentDescription = accessibilityManager.getRawString("toolbar_logo") ?: context.getString(R.string.toolbar_logo)
            }
            with(toolbarSkip) {
                text = strings?.get("RegistrationBiometricStep_skip")
                // Announced to accessibility services as a button
                ViewCompat.setAccessibilityDelegate(
                    this,
                    object : AccessibilityDelegateCompat() {
                        // Reporting MaterialButton as the event class makes screen readers treat
                        // the view as a button, whatever its own class.
                        override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                            super.onInitializeAccessibilityEvent(host, event)
                            event.className = MaterialButton::class.java.name
                        }

                        // The node info carries the same class name, so navigation by element type
                        // finds it as a button too.
                        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.setClassName(MaterialButton::class.java.name)
                        }
                    }
                )
                // Debounced, so rapid repeat taps do not call the presenter more than once; with
                // no presenter, a tap does nothing.
                setDebouncedOnClickListener {
                    presenter?.onSkipClicked()
                }
            }
            title.text = strings?.get("RegistrationBiometricStep_titleTouchID_AndroidOnly")
            message.text = strings?.get("Biometric_messageTouchID_Android")
            // This runs after the title and message are set, because it reads both to build one
            // description that announces them together.
            messages.contentDescription = title.text.joinNonBlank(message.text)
            with(enableButton) {
                text = strings?.get("RegistrationBiometricStep_button")
                setDebouncedOnClickListener {
                    presenter?.onEnableClicked()
                }
            }
        }
    }
}

// The layout's view ids, under the names this screen uses
private val ControllerTouchIdBinding.toolbarIcon get() = touchIdToolbarIcon
private val ControllerTouchIdBinding.toolbarSkip get() = touchIdToolbarSkip
private val ControllerTouchIdBinding.title get() = touchIdTitle
private val ControllerTouchIdBinding.message get() = touchIdMessage
/**
 * The container whose description is joined from the title and message.
 */
private val ControllerTouchIdBinding.messages get() = touchIdMessages
private val ControllerTouchIdBinding.enableButton get() = touchIdEnableBtn
