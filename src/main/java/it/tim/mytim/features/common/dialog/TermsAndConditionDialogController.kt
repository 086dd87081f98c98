/*
 * Shows a terms and conditions popup with a title and a message, built from a
 * TermsAndConditionDialogUiModel carried in the args Bundle. newDialog only wraps the model into
 * that Bundle. Unlike PopUpInfoDialog it has no action button and no listener, so the close button
 * and the background only pop the controller. The message is rendered as HTML with clickable links
 * when the model's isHtml flag is set.
 */
package it.tim.mytim.features.common.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerTermsAndConditionDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.extensions.toSpannedHtml

class TermsAndConditionDialogController(
    args: Bundle? = null
) : MyTIMBoundStandaloneDialogController<ControllerTermsAndConditionDialogBinding>(args) {

    companion object {

        fun newDialog(
            model: TermsAndConditionDialogUiModel
        ): TermsAndConditionDialogController = TermsAndConditionDialogController(model.toBundle())
    }

    override fun getBackgroundView(): View? = binding?.dialogBackground


    override fun getCloseButton(): View? = binding?.dialogClose


    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        binding?.run {

            // When no model is stored under "DATA", the texts keep their inflated values, but the
            // dismiss listeners below are still wired.
            args.getParcelableCompat("DATA", TermsAndConditionDialogUiModel::class.java)?.let { model ->
                dialogTitle.text = model.title
                dialogText.apply {
                    if (model.isHtml) {
                        // This asks the framework to dispatch window insets to this text view
                        // again, and it happens only in the HTML branch.
                        ViewCompat.requestApplyInsets(this)
                        // Clickable links in the spanned HTML need LinkMovementMethod, and it is
                        // not set for plain text.
                        movementMethod = LinkMovementMethod.getInstance()
                        text = model.message?.toSpannedHtml()
                    } else {
                        text = model.message
                    }
                }
            }

            // Both the close button and the background dismiss the dialog in the same way, with no
            // callback to any other controller.
            dialogClose.setDebouncedOnClickListener {
                router?.popController(this@TermsAndConditionDialogController)
            }

            dialogBackground.setDebouncedOnClickListener {
                router?.popController(this@TermsAndConditionDialogController)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ControllerTermsAndConditionDialogBinding = ControllerTermsAndConditionDialogBinding.inflate(
        inflater,
        container,
        false
    )
}
