/*
 * Shows a standalone dialog with a title and a message taken from a parcelled model in its
 * arguments. create packs the model into the Bundle. setupViewCallbacks unpacks it, fills the two
 * text views and wires both the close button and the background to pop this controller from its
 * router.
 */
package it.tim.mytim.features.common.dialog.moreInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerMoreInfoDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle

class MoreInfoDialogController(args: Bundle? = null) :
    MyTIMBoundStandaloneDialogController<ControllerMoreInfoDialogBinding>(args) {
    override fun getBackgroundView(): View? = binding?.dialogBackground
    override fun getCloseButton(): View? = binding?.close

    companion object {
        /**
         * setupViewCallbacks reads the model back under the key "DATA", so a bundle stored under
         * any other key gives an empty dialog.
         */
        fun create(data: MoreInfoDialogUiModel): MoreInfoDialogController = MoreInfoDialogController(data.toBundle())
    }

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)
        // Falls back to an empty model when no data was passed in the arguments
        val opData = args?.getParcelableCompat("DATA", MoreInfoDialogUiModel::class.java) ?: MoreInfoDialogUiModel::class.java.newInstance()

        binding?.run {
            titleTv.text = opData.title
            infoTv.text = opData.message

            // The close button and a background tap dismiss the dialog in the same way.
            close.setDebouncedOnClickListener { router?.popController(this@MoreInfoDialogController) }
            dialogBackground.setDebouncedOnClickListener { router?.popController(this@MoreInfoDialogController) }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup) =
        ControllerMoreInfoDialogBinding.inflate(inflater, container, false)

}
