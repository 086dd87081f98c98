/*
 * Shows a popup dialog with up to three option cards, a close icon and a tappable background, all
 * driven by a PopupDialogUiModel taken from the controller's arguments. createPresenter restores
 * the model into the inherited uiModel field. bindView then fills the texts and wires the clicks.
 * Each section or card is hidden when its text is blank, and the option cards are given button
 * semantics for accessibility. Every click first pops this controller from the router and then, if
 * a listener was supplied, calls the matching callback on it.
 */
package it.tim.mytim.features.common.dialog.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton
import it.tim.mytim.core.MyTIMDialogController
import it.tim.mytim.databinding.ControllerAssistancePopupDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle

/**
 * popupListener is optional, so when it is null each click only dismisses the dialog.
 */
class AssistancePopupDialogController(
    args: Bundle? = null,
    private val popupListener: PopupDialogController.OnPopupClickListener? = null
) : MyTIMDialogController<PopupDialogContract.Presenter,PopupDialogUiModel,ControllerAssistancePopupDialogBinding>(args), PopupDialogContract.View {

    override fun createPresenter(args: Bundle?): PopupDialogContract.Presenter {
        args.let {
            // If args is null or holds no model under "DATA", a fresh model is built by
            // reflection; this needs a public no-argument constructor, otherwise newInstance
            // throws.
            uiModel = it?.getParcelableCompat("DATA", PopupDialogUiModel::class.java) ?: PopupDialogUiModel::class.java.newInstance()
        }
        // The presenter gets the same model instance that initStrings later reads from uiModel.
        return PopupDialogPresenter(this,uiModel)
    }

    override fun createContentBinding(inflater: LayoutInflater, container: ViewGroup): ControllerAssistancePopupDialogBinding {
        return ControllerAssistancePopupDialogBinding.inflate(inflater, container, false)
    }

    override fun bindView(view: View) {
        // The base setup runs first, then texts and visibility are applied, and only after that
        // are the click handlers attached.
        super.bindView(view)
        initStrings()
        initListeners()
    }

    fun initListeners() {
        // If the binding is null, no handlers are attached and the dialog stays inert.
        binding?.let {
            it.cardAngie.setDebouncedOnClickListener {
                onAngieClick()
            }
            it.cardAssistance.setDebouncedOnClickListener {
                onAssistanceClick()
            }
            it.imgClose.setDebouncedOnClickListener {
                onCloseClick()
            }

            it.cardCommunity.setDebouncedOnClickListener {
                onCommunityClick()
            }

            // A tap on the background behaves exactly like the close icon.
            it.dialogBackground.setDebouncedOnClickListener {
                onCloseClick()
            }
        }
    }

    fun onCommunityClick() {
        // The third card reports through onThirdOptionClick, separately from confirm and cancel.
        goBack()
        popupListener?.onThirdOptionClick()
    }

    private fun initStrings() {
        // isBlank also treats whitespace-only text as empty, so a title of "  " hides the title
        // view.
        binding?.let {binding->
            if (uiModel.title.isBlank()) {
                binding.titleDialog.visibility = View.GONE
            } else {
                binding.titleDialog.visibility = View.VISIBLE
                binding.titleDialog.text = uiModel.title
            }

            if (uiModel.description.isBlank()) {
                // The scroll container is hidden along with the text so that an empty scroll area
                // does not take up space.
                binding.nestedScrollview.visibility = View.GONE
                binding.descriptionTv.visibility = View.GONE
            } else {
                binding.nestedScrollview.visibility = View.VISIBLE
                binding.descriptionTv.visibility = View.VISIBLE
                binding.descriptionTv.text = uiModel.description
            }

            // The option cards are announced to accessibility services as clickable buttons
            if (uiModel.btnConfirmMessage.isBlank())
                binding.cardAngie.visibility = View.GONE
            else {
                binding.cardAngie.contentDescription = uiModel.btnConfirmMessage
                // The delegate reports the card with the MaterialButton class name, so a screen
                // reader announces it as a button rather than a plain container.
                ViewCompat.setAccessibilityDelegate(binding.cardAngie, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = MaterialButton::class.java.name
                        // Marking the node clickable lets accessibility services offer the card's
                        // click action.
                        info.setClickable(true)
                    }
                })
                binding.cardAngie.visibility = View.VISIBLE
                binding.titleAngie.text = uiModel.btnConfirmMessage
            }

            // The cancel message labels the assistance card, whose click calls onCancel.
            if (uiModel.btnCancelMessage.isBlank())
                binding.cardAssistance.visibility = View.GONE
            else {
                binding.cardAssistance.contentDescription = uiModel.btnCancelMessage
                ViewCompat.setAccessibilityDelegate(binding.cardAssistance, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = MaterialButton::class.java.name
                        info.setClickable(true)
                    }
                })
                binding.cardAssistance.visibility = View.VISIBLE
                binding.titleAssistance.text = uiModel.btnCancelMessage
            }

            // The community card is hidden whenever a deep link is set, even if its label is
            // present; for example, btnThirdOptionMessage "Forum" with a non-blank btnCtaDeepLink
            // still hides it.
            if (uiModel.btnThirdOptionMessage.isBlank() || uiModel.btnCtaDeepLink.isNotBlank()) {
                binding.cardCommunity.visibility = View.GONE
            } else {
                binding.cardCommunity.contentDescription = uiModel.btnThirdOptionMessage
                ViewCompat.setAccessibilityDelegate(binding.cardCommunity, object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                        super.onInitializeAccessibilityEvent(host, event)
                        event.className = MaterialButton::class.java.name
                    }

                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.className = MaterialButton::class.java.name
                        info.setClickable(true)
                    }
                })
                binding.cardCommunity.visibility = View.VISIBLE
                binding.titleCommunity.text = uiModel.btnThirdOptionMessage
            }
        }
    }

    private fun onAngieClick() {
        // The dialog is popped before the listener is notified, and the same order holds in every
        // click handler.
        goBack()
        popupListener?.onConfirm()
    }

    private fun onAssistanceClick() {
        goBack()
        popupListener?.onCancel()
    }

    private fun goBack() {
        // If router is null, the dialog is not removed, but the listener callback still runs.
        router?.popCurrentController()
    }

    /**
     * Exposes the background view to the base dialog class.
     */
    override fun getBackgroundView(): View? = binding?.dialogBackground

    /**
     * Exposes the close icon to the base dialog class.
     */
    override fun getCloseView(): View? = binding?.imgClose

    fun onCloseClick() {
        goBack()
        popupListener?.onClose()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            model: PopupDialogUiModel,
            listener: PopupDialogController.OnPopupClickListener?
        ): AssistancePopupDialogController {
            // The model is packed into the argument bundle, which createPresenter reads back under
            // the key "DATA".
            return AssistancePopupDialogController(model.toBundle(), listener)
        }
    }
}
