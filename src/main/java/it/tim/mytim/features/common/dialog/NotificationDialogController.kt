/*
 * Shows a notification preview as a standalone dialog and reports what the user chose to the
 * controller that opened it. The companion factory packs the model into the argument bundle and
 * makes the caller the target controller, and the model is read back from the "DATA" key when this
 * controller is built. Once the view exists, the close icon, the background container and the
 * action label each call the NotificationDialogCallback on the target and then pop this
 * controller. The back key only reports a close and then hands over to the base class.
 */
package it.tim.mytim.features.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isGone
import com.bluelinelabs.conductor.Controller
import com.google.android.material.button.MaterialButton
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.notifications.NotificationUIModel
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.NotificationDialogLayoutBinding
import it.tim.mytim.extensions.dpToPx
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.shared.utils.TrackingManager

class NotificationDialogController(args: Bundle? = null) :
    MyTIMBoundStandaloneDialogController<NotificationDialogLayoutBinding>(args) {

    // Falls back to an empty model when the arguments carry none
    private val model: NotificationUIModel =
        args?.getParcelableCompat("DATA", NotificationUIModel::class.java)
            ?: NotificationUIModel::class.java.newInstance()

    /**
     * Pops only this controller, so the controller that opened the dialog stays on the stack
     * beneath it.
     */
    private fun goBack() {
        router.popController(this)
    }

    /**
     * Left empty so no insets are applied to the root view here; only the arrow triangle receives
     * insets in onViewCreated.
     */
    override fun applyRootInsets() {
        // nop
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Clears the root background so the screen behind the dialog stays visible around the
        // layout.
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        binding?.run {
            iconClose.setDebouncedOnClickListener {
                // Tracks the tap with the category name and title before calling back; the safe
                // cast means the callback is skipped if the target is not a
                // NotificationDialogCallback.
                TrackingManager.dispatchAction(
                    "clickAction", "centro notifiche", mutableMapOf(
                        "buttonName" to "preview_notifica_chiudi",
                        "tipologia_notifica" to model.category.name,
                        "nome_notifica" to model.title
                    )
                )
                (targetController as? NotificationDialogCallback)?.onNotificationClosed(model)
                // The qualified this is needed because inside binding?.run the receiver is the
                // binding, not the controller.
                this@NotificationDialogController.goBack()
            }
            // Announce the action label as a button for accessibility services
            ViewCompat.setAccessibilityDelegate(tvBtnRightDialog, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.className = MaterialButton::class.java.name
                }

                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = MaterialButton::class.java.name
                }
            })
            // The action label is the only way out that reports onViewNotification; every other
            // exit reports a close.
            tvBtnRightDialog.setDebouncedOnClickListener {
                TrackingManager.dispatchAction(
                    "clickAction", "centro notifiche", mutableMapOf(
                        "buttonName" to "preview_notifica_guarda",
                        "tipologia_notifica" to model.category.name,
                        "nome_notifica" to model.title
                    )
                )
                (targetController as? NotificationDialogCallback)?.onViewNotification(model)
                this@NotificationDialogController.goBack()
            }
            // Pads the arrow vertically by the status bar inset and shifts it from the right edge
            // by the mandatory gesture inset, keeping it clear of system areas.
            arrowTriangle.applyInsetter {
                type(statusBars = true) { padding(vertical = true) }
                type(mandatorySystemGestures = true) { margin(right = true) }
            }
            // A tap on the container counts as a close, but unlike the close icon it sends no
            // tracking event.
            mainContainerDialog.setDebouncedOnClickListener {
                (targetController as? NotificationDialogCallback)?.onNotificationClosed(model)
                this@NotificationDialogController.goBack()
            }
            bindModel(model)
        }
        // Runs on every view creation, so the preview is tracked again each time the view is
        // rebuilt.
        TrackingManager.dispatchState(
            "preview notifica", "centro notifiche", mutableMapOf(
                "tipologia_notifica" to model.category.name,
                "nome_notifica" to model.title
            )
        )
    }

    /**
     * Reports a close to the target and then lets the base class handle back; no tracking event is
     * sent on this path.
     */
    override fun handleBack(): Boolean {
        (targetController as? NotificationDialogCallback)?.onNotificationClosed(model)
        return super.handleBack()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup) =
        NotificationDialogLayoutBinding.inflate(inflater, container, false)

    override fun getBackgroundView() = binding?.mainContainerDialog
    override fun getCloseButton() = binding?.iconClose

    /**
     * Does nothing until the binding exists. topPositioning is used as a raw pixel count for both
     * top and bottom padding, while each side gets 16dp converted to pixels, for example 48 px at
     * a density of 3.0.
     */
    fun bindModel(notificationUIModel: NotificationUIModel) {
        binding?.run {
            gradientContainer.setPadding(
                16f.dpToPx(gradientContainer.context).toInt(),
                notificationUIModel.topPositioning,
                16f.dpToPx(gradientContainer.context).toInt(),
                notificationUIModel.topPositioning
            )
            tvBtnRightDialog.apply {
                // A blank label hides the action button, so the dialog can only be closed.
                isGone = notificationUIModel.actionLabel.isBlank()
                text = notificationUIModel.actionLabel
                contentDescription = notificationUIModel.actionLabel
            }
            tvTitleDialog.apply {
                isGone = notificationUIModel.title.isBlank()
                text = notificationUIModel.title
            }
            tvDescDialog.text = notificationUIModel.text
            // Gives screen readers a single description of the header built from both title and
            // text.
            notificationHeader.contentDescription =
                joinNonBlank(notificationUIModel.title, notificationUIModel.text)
        }
    }

    companion object {
        /**
         * The type bound requires the callback to be a Controller, so it can be the target
         * controller, and a NotificationDialogCallback, so the safe casts in this class find it.
         */
        fun <T> create(model: NotificationUIModel, notificationCallback: T) where T : Controller, T: NotificationDialogCallback = NotificationDialogController(model.toBundle()).apply {
            targetController = notificationCallback
        }

    }

    interface NotificationDialogCallback {
        fun onViewNotification(notificationUIModel: NotificationUIModel)
        fun onNotificationClosed(notificationUIModel: NotificationUIModel)
    }

}
