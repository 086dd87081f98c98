/*
 * Shows a modal popup whose title, description, up to three buttons, optional icon and optional
 * deep-link CTA all come from a PopupDialogUiModel read from the arguments Bundle. createPresenter
 * restores the model, or falls back to an all-default one, and bindView then fills the views from
 * it before wiring the clicks. Each click first pops this controller from its router and then
 * reports the choice to the optional OnPopupClickListener. Blank strings and -1 ids mean "absent"
 * and hide the matching view.
 */
package it.tim.mytim.features.common.dialog.popup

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
import com.google.android.material.button.MaterialButton
import it.tim.mytim.core.MyTIMDialogController
import it.tim.mytim.databinding.ControllerPopupDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle

/**
 * The listener is kept only as a constructor field and is never written into args, so args carries
 * only the model.
 */
class PopupDialogController(
    args: Bundle? = null,
    private val popupListener: OnPopupClickListener? = null
) : MyTIMDialogController<PopupDialogContract.Presenter, PopupDialogUiModel, ControllerPopupDialogBinding>(args),
    PopupDialogContract.View {

    /**
     * Callbacks run after the dialog has been asked to pop; the close icon and a tap on the
     * background both report onClose.
     */
    interface OnPopupClickListener {
        fun onCancel()
        fun onThirdOptionClick()
        fun onClose()
        fun onConfirm()
    }

    /**
     * Popping comes before notifying, so the listener runs with the dialog already asked to leave;
     * with a null listener the dialog still closes.
     */
    private fun notifyCancel() {
        goBack()
        popupListener?.onCancel()
    }

    private fun notifyConfirm() {
        goBack()
        popupListener?.onConfirm()
    }

    private fun notifyClose() {
        goBack()
        popupListener?.onClose()
    }

    private fun notifyThirdOption() {
        goBack()
        popupListener?.onThirdOptionClick()
    }

    private fun initListeners() {
        binding?.let {
            // The cast relies on createPresenter, which always stores a non-null model in uiModel.
            val model = this.uiModel as PopupDialogUiModel
            it.acceptBtn.setDebouncedOnClickListener { notifyConfirm() }
            it.cancelBtn.setDebouncedOnClickListener { notifyCancel() }
            it.imgClose.setDebouncedOnClickListener { notifyClose() }
            it.thirdOptionBtn.setDebouncedOnClickListener { notifyThirdOption() }
            // A tap on the dim background is handled exactly like the close icon.
            it.dialogBackground.setDebouncedOnClickListener { notifyClose() }

            if (model.btnCtaDeepLink.isNotBlank()) { // the deep link CTA takes the place of the third option button
                it.deeplinkCtaTitle.setDebouncedOnClickListener { notifyThirdOption() }
            }
        }
    }

    private fun initStrings() {
        binding?.let {
            val model = this.uiModel as PopupDialogUiModel
            // A blank string hides the view instead of showing empty text; otherwise the text is
            // set inside also before the visibility becomes VISIBLE.
            if (model.title.isBlank()) it.titleDialog.visibility = View.GONE else it.titleDialog.visibility =
                View.VISIBLE.also { _ -> it.titleDialog.text = model.title }
            if (model.btnConfirmMessage.isBlank()) it.acceptBtn.visibility = View.GONE else it.acceptBtn.visibility =
                View.VISIBLE.also { _ -> it.acceptBtn.text = model.btnConfirmMessage }
            if (model.btnCancelMessage.isBlank()) it.cancelBtn.visibility = View.GONE else it.cancelBtn.visibility =
                View.VISIBLE.also { _ -> it.cancelBtn.text = model.btnCancelMessage }
            // Example: third-option text "More" with deep link "Open" hides this button and shows
            // "Open" as the CTA, whose tap still reports onThirdOptionClick, so at most one
            // third-option control is visible.
            if (model.btnThirdOptionMessage.isBlank() || model.btnCtaDeepLink.isNotBlank()) {
                it.thirdOptionBtn.visibility = View.GONE
            } else {
                it.thirdOptionBtn.visibility = View.VISIBLE
                it.thirdOptionBtn.text = model.btnThirdOptionMessage
            }
            // -1 means no icon; iconColor is applied only when an icon is shown, and it is
            // resolved as a color resource id through the view's context, otherwise the tint is
            // left untouched.
            if (model.iconResource != -1) {
                it.ivDialogIcon.visibility = View.VISIBLE
                it.ivDialogIcon.setImageResource(model.iconResource)
                if (model.iconColor != -1) {
                    val colorStateList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            it.ivDialogIcon.context,
                            model.iconColor
                        )
                    )
                    it.ivDialogIcon.imageTintList = colorStateList
                }
            } else {
                it.ivDialogIcon.visibility = View.GONE
            }
            if (model.btnCtaDeepLink.isBlank()) {
                it.deeplinkCtaTitle.visibility = View.GONE
            } else {
                it.deeplinkCtaTitle.visibility = View.VISIBLE
                it.deeplinkCtaTitle.text = model.btnCtaDeepLink
            }

            // announce the deep link CTA as a button
            ViewCompat.setAccessibilityDelegate(
                it.deeplinkCtaTitle,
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
                        // This is read on each node-info request, so a hidden CTA is reported as
                        // not visible to the user.
                        info.isVisibleToUser = it.deeplinkCtaTitle.visibility == View.VISIBLE
                    }
                }
            )

            // The scroll container is hidden together with the text, so a blank description hides
            // its whole area.
            if (model.description.isBlank()) {
                it.nestedScrollview.visibility = View.GONE
                it.descriptionTv.visibility = View.GONE
            } else {
                it.nestedScrollview.visibility = View.VISIBLE
                it.descriptionTv.text = model.description
                it.descriptionTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * With a null router nothing is popped, but the notify methods still call the listener.
     */
    private fun goBack() {
        router?.popController(this)
    }

    override fun createContentBinding(inflater: LayoutInflater, container: ViewGroup) =
        ControllerPopupDialogBinding.inflate(inflater, container, false)

    override fun createPresenter(args: Bundle?): PopupDialogContract.Presenter {
        // Without args or a stored "DATA" entry, the no-arg constructor (available because every
        // primary parameter has a default) gives blank strings and -1 ids, so every optional view
        // ends up hidden.
        uiModel = args?.getParcelableCompat("DATA", PopupDialogUiModel::class.java)
            ?: PopupDialogUiModel::class.java.newInstance()

        return PopupDialogPresenter(this, uiModel as PopupDialogUiModel)
    }

    /**
     * Fills the views and then wires the clicks, both from the model stored by createPresenter.
     */
    override fun bindView(view: View) {
        super.bindView(view)
        initStrings()
        initListeners()
    }

    override fun getBackgroundView(): View? = binding?.dialogBackground

    override fun getCloseView(): View? = binding?.imgClose

    companion object {
        /**
         * A null model still goes through toBundle; the listener bypasses the Bundle and goes
         * straight to the constructor.
         */
        @JvmStatic
        fun create(
            model: PopupDialogUiModel? = null,
            listener: OnPopupClickListener? = null
        ): PopupDialogController =
            PopupDialogController(model.toBundle(), listener)
    }
}
