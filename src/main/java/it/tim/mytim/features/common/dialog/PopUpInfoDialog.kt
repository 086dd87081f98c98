/*
 * Shows a dismissible popup with a title, two messages and an action button, all taken from a
 * PopUpInfoDialogUiModel carried in the controller's args Bundle. The companion factories put the
 * model into the Bundle and store the listener as the Conductor targetController. onViewCreated
 * reads the model back, fills the views and wires the clicks. The action button calls
 * PupDialogListener.onButtonClicked on the target and then pops the dialog, while the close button
 * and the background only pop it.
 */
package it.tim.mytim.features.common.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerInfoDialogActionBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.extensions.toSpannedHtml

/**
 * Mostra un messaggio generico di info/azione con titolo, descrizione e bottone.
 * Alcune informazioni da notare:
 *  - si può mostrare html nel messaggio impostando il valore isHtml = true all'interno del model
 */
class PopUpInfoDialog(
    args: Bundle? = null
) : MyTIMBoundStandaloneDialogController<ControllerInfoDialogActionBinding>(args) {

    companion object {

        @JvmStatic
        fun <T> createDialog(
            model: PopUpInfoDialogUiModel,
            controller: T
        ): PopUpInfoDialog where T : Controller, T : PupDialogListener = newDialog(model, controller)

        /**
         * The two bounds require the listener to be a Controller, so it can be set as
         * targetController, and also a PupDialogListener, so the button callback can reach it.
         */
        fun <T> newDialog(
            model: PopUpInfoDialogUiModel,
            listener: T
        ): PopUpInfoDialog where T : Controller, T : PupDialogListener {
            val controller = PopUpInfoDialog(model.toBundle())
            // The listener is reached only through targetController, so a dialog built with the
            // plain constructor has no button callback.
            controller.targetController = listener
            return controller
        }
    }

    override fun getBackgroundView(): View? = binding?.dialogBackground

    override fun getCloseButton(): View? = binding?.dialogClose

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        binding?.run {
            // If args is null or holds no model under "DATA", an empty model is used. All texts
            // are then null and isHtml is false.
            val model: PopUpInfoDialogUiModel =
                args?.getParcelableCompat("DATA", PopUpInfoDialogUiModel::class.java) ?: PopUpInfoDialogUiModel()

            dialogTitle.text = model.title

            dialogText.run {
                text = if (model.isHtml) {
                    // LinkMovementMethod makes the links in the spanned HTML clickable, and it is
                    // set only in the HTML branch.
                    movementMethod = LinkMovementMethod.getInstance()
                    model.message?.toSpannedHtml()
                } else {
                    model.message
                }
            }

            dialogTextInfo.run {
                // The second message is hidden when it is null, empty or only whitespace, such as
                // "  ".
                visibility = if (model.message2.isNullOrBlank()) View.GONE else View.VISIBLE
                // The same isHtml flag decides how both messages are rendered.
                text = if (model.isHtml) {
                    model.message2?.toSpannedHtml()
                } else {
                    model.message2
                }
            }

            buttonAction.text = model.button

            dialogClose.setDebouncedOnClickListener { router?.popController(this@PopUpInfoDialog) }
            dialogBackground.setDebouncedOnClickListener { router?.popController(this@PopUpInfoDialog) }
            buttonAction.setDebouncedOnClickListener {
                (targetController as? PupDialogListener)?.onButtonClicked()
                router?.popController(this@PopUpInfoDialog)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): ControllerInfoDialogActionBinding {
        return ControllerInfoDialogActionBinding.inflate(inflater, container, false)
    }

    interface PupDialogListener {
        fun onButtonClicked()
    }
}
