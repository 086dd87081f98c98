/*
 * Shows one generic message dialog whose texts, icon, optional buttons and back behaviour all come
 * from a DialogUiModel in the controller's arguments. setupViewCallbacks restores that model
 * first, then setupUI binds the views and trackError reports the error. Every button pops this
 * dialog first. Then, only if the target controller is a BaseController, it passes the model's
 * code to a matching handler; with any other target the dialog just closes. Back presses are
 * either swallowed or forwarded the same way.
 */
package it.tim.mytim.features.common.dialog

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible

import com.google.android.material.button.MaterialButton

import it.ixdevex.centodiciannove.R
import it.tim.domain.models.common.DialogUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isAffirmative
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class DialogController(
    args: Bundle? = null
) : MyTIMBoundStandaloneDialogController<ControllerDialogBinding>(args) {

    /**
     * Null until setupViewCallbacks fills it; every read uses safe calls, so a missing field
     * yields null or an empty string.
     */
    private var uiModel: DialogUiModel? = null

    companion object {
        @JvmStatic
        fun create(model: DialogUiModel) = DialogController(model.toBundle())
    }

    private fun popController() {
        router?.popController(this)
    }

    private fun setupUI() = binding?.apply {

        // Title
        title.isVisible = !uiModel?.title.isNullOrBlank()
        title.text = uiModel?.title
        // Message
        message.text = uiModel?.message.orEmpty()
        // Close button
        button.text = uiModel?.buttonLabel.orEmpty()
        // Pops first, then hands code, link and deeplink section to the target's
        // handleErrorAction.
        button.setDebouncedOnClickListener {
            popController()
            (getTargetController() as? BaseController<*, *>)?.handleErrorAction(
                uiModel?.code,
                uiModel?.linkUri,
                uiModel?.deeplinkSectionName
            )
        }
        // Close icon
        close.isVisible = uiModel?.showCloseIcon ?: false
        // The close icon stays hidden unless showCloseIcon is true; pressing it sends the code to
        // handleSessionError.
        close.setDebouncedOnClickListener {
            popController()
            (getTargetController() as? BaseController<*, *>)?.handleSessionError(uiModel?.code.orEmpty())
        }
        // The icon is swapped and tinted only when showInformativeIcon is exactly true; otherwise
        // the layout's own image stays.
        icon.takeIf { uiModel?.showInformativeIcon == true }?.run {
            setImageResource(R.drawable.ic_alert_info)
            imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.alert_dialog_icon_alternative)
            )
        }

        // Deep link
        deeplink.apply {
            // A null or blank label hides the link and assigns a no-op click listener, so the
            // hidden view has no action.
            if (!uiModel?.deeplinkLabel.isNullOrBlank()) {
                isVisible = true
                text = uiModel?.deeplinkLabel
                setDebouncedOnClickListener {
                    popController()
                    (getTargetController() as? BaseController<*, *>)?.onErrorDismissed(uiModel?.code.orEmpty())
                }
            } else {
                text = null
                isVisible = false
                setDebouncedOnClickListener {}
            }

            // Accessibility services are told this view is a MaterialButton, and its visibility to
            // the user follows isVisible at the moment the node is built.
            ViewCompat.setAccessibilityDelegate(
                this,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(
                        host: View,
                        event: AccessibilityEvent
                    ) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                    ) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = MaterialButton::class.java.name
                        info.isVisibleToUser = isVisible
                    }
                }
            )
        }

        // dialogWebCallback
        webCallback.apply {
            val appMapStrings: Map<String, String>? = StringsManager.getInstance().stringMap
            // Shown only when the status is affirmative and the flag parses as true;
            // String.toBoolean accepts only "true" in any letter case, so "TRUE" enables it while
            // "1" or "yes" do not.
            if (uiModel?.webCallbackStatus.isAffirmative() && appMapStrings != null &&
                appMapStrings.get("WCB_reg_enabled_app")?.toBoolean() == true
            ) {
                // A missing alert message gives empty text rather than hiding the button.
                text = appMapStrings.get("WCB_signup_Alert_Message") ?: ""
                isVisible = true

                setDebouncedOnClickListener {

                    // The event is recorded before the dialog is popped, and the target then gets
                    // the code through handleErrorCode.
                    TrackingManager.trackSectionEvent(
                        6,
                        "modale",
                        "WCB-Chiedi supporto",
                        null,
                        null
                    )

                    popController()
                    (getTargetController() as? BaseController<*, *>)?.handleErrorCode(uiModel?.code.orEmpty())
                }
            } else {
                text = null
                isVisible = false
                setDebouncedOnClickListener {}
            }
        }

        // Same delegate as the deep link, here reading webCallback's visibility when the node is
        // built.
        ViewCompat.setAccessibilityDelegate(
            webCallback,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(
                    host: View,
                    event: AccessibilityEvent
                ) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = MaterialButton::class.java.name
                    info.isVisibleToUser = webCallback.isVisible
                }
            }
        )
    }

    private fun trackError() {
        // Reports the error state only when both code and message are non-blank; a code with an
        // empty message sends nothing.
        uiModel?.code.takeIf { !it.isNullOrBlank() }?.run {
            uiModel?.message.takeIf { !it.isNullOrBlank() }?.run {
                TrackingManager.dispatchState(
                    "modale errore",
                    "errorMessage",
                    mutableMapOf(
                        "errorCode" to (uiModel?.code.orEmpty()),
                        "errorDescription" to (uiModel?.message.orEmpty())
                    )
                )
            }
        }
    }

    override fun getBackgroundView() = null

    override fun getCloseButton() = binding?.close

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)

        // Falls back to a model built by reflection when nothing is found, which needs
        // DialogUiModel to have a public no-argument constructor, otherwise newInstance throws.
        uiModel = args?.getParcelableCompat("DATA", DialogUiModel::class.java)
            ?: DialogUiModel::class.java.newInstance()

        // setupUI and trackError both read uiModel, so it must be assigned before them.
        setupUI()
        trackError()
    }

    override fun handleBack(): Boolean {
        // When blocked, returning true consumes the back press without notifying the target or
        // calling super.
        if (uiModel?.blockBackNavigation == true) {
            return true
        }
        (getTargetController() as? BaseController<*, *>)?.onErrorShown(uiModel?.code.orEmpty())
        return super.handleBack()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup) =
        ControllerDialogBinding.inflate(inflater, container, false)
}
