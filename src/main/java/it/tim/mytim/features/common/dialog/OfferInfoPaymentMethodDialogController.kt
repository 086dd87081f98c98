/*
 * Shows an informational dialog with a title and a message that may be rendered from HTML. The
 * companion factory stores a TermsAndConditionDialogUiModel in the argument bundle, and
 * onViewCreated reads it back under the "DATA" key. It then fills the views and wires both the
 * background and the close icon to pop this controller.
 */
package it.tim.mytim.features.common.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerOfferInfoPaymentMethodDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.extensions.toSpannedHtml

class OfferInfoPaymentMethodDialogController(args: Bundle? = null) :
    MyTIMBoundStandaloneDialogController<ControllerOfferInfoPaymentMethodDialogBinding>(args) {


    companion object {
        /**
         * JvmStatic lets Java callers use create directly on the class.
         */
        @JvmStatic
        fun create(uiModel: TermsAndConditionDialogUiModel): OfferInfoPaymentMethodDialogController =
            OfferInfoPaymentMethodDialogController(uiModel.toBundle())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ControllerOfferInfoPaymentMethodDialogBinding =
        ControllerOfferInfoPaymentMethodDialogBinding.inflate(inflater, container, false)

    override fun getBackgroundView() = binding?.dialogBackground

    override fun getCloseButton() = binding?.dialogClose

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        binding?.run {
            // Falls back to an empty model when the arguments carry none
            val model = args?.getParcelableCompat("DATA", TermsAndConditionDialogUiModel::class.java)
                ?: TermsAndConditionDialogUiModel::class.java.newInstance()
            txtTitleUpper.text = model.title
            txMessage.apply {
                // HTML is parsed only when the message is non-blank; a null or blank message is
                // set unchanged, and no link handling is installed for it.
                if (model.isHtml) {
                    val message = model.message
                    if (!message.isNullOrBlank()) {
                        text = model.message.toSpannedHtml()
                        // Lets links in the rendered HTML respond to taps; plain-text messages
                        // never get this movement method.
                        movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        text = model.message
                    }
                } else {
                    text = model.message
                }
            }
            // Both the background and the close icon only pop this dialog, and router is
            // null-checked before the pop.
            dialogBackground.setDebouncedOnClickListener {
                router?.popController(this@OfferInfoPaymentMethodDialogController)
            }
            dialogClose.setDebouncedOnClickListener {
                router?.popController(this@OfferInfoPaymentMethodDialogController)
            }
        }
    }

}
