/*
 * Shows a dialog-style Conductor controller with a title and a message taken from an
 * OfferWebViewModalUiModel, and closes it when the backdrop or the close view is tapped. The
 * companion create builds the controller's args from the model through toBundle. onCreateView
 * reads the model from the DATA key, fills the views and wires the dismiss listeners. The view
 * binding is kept only while the view exists.
 */
package it.tim.mytim.features.myline.sections.webview.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import it.tim.mytim.databinding.ControllerOfferWebviewDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.extensions.toSpannedHtml

internal class OfferWebViewModal(args: Bundle? = null) : Controller(args) {

    var binding: ControllerOfferWebviewDialogBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerOfferWebviewDialogBinding.inflate(inflater, container, false)
        binding?.run {
            // With no args or no DATA entry, the model's no-arg constructor is used, so the title
            // and message are null and isHtml is false.
            val data = (args?.getParcelableCompat("DATA", OfferWebViewModalUiModel::class.java)
                ?: OfferWebViewModalUiModel::class.java.newInstance())
            txtTitleUpper.text = data.title
            txMessage.run {
                if (data.isHtml) {
                    // A null or blank HTML message skips parsing and is shown as it is; a
                    // non-blank one is parsed and given LinkMovementMethod so its links respond to
                    // taps.
                    if (!data.message.isNullOrBlank()) {
                        text = data.message.toSpannedHtml()
                        movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        text = data.message
                    }
                } else {
                    text = data.message
                }

            }
            dialogBackground.setDebouncedOnClickListener {
                // The backdrop and the close button both pop this same controller.
                router?.popController(this@OfferWebViewModal)
            }
            dialogClose.setDebouncedOnClickListener {
                router?.popController(this@OfferWebViewModal)
            }
            dialogWindow.requestFocus()
        }
        // binding was assigned at the top of this method, so the !! holds here.
        return binding!!.root
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }

    companion object {
        fun create(uiModel: OfferWebViewModalUiModel) =
            OfferWebViewModal(uiModel.toBundle())
    }
}
