/*
 * Shows a simple dialog with a title and a centered message taken from a
 * MovementsMoreInfoDialogUiModel. create packs the model, which may be null, into the arguments
 * bundle. onViewCreated reads it back under "DATA", falls back to an empty model, and then fills
 * the two texts and the close actions.
 */
package it.tim.mytim.features.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerDialogMovementMoreinfoBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.models.MovementsMoreInfoDialogUiModel

class MovementsMoreInfoDialogController(args: Bundle? = null) :
    MyTIMBoundStandaloneDialogController<ControllerDialogMovementMoreinfoBinding>(args) {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): ControllerDialogMovementMoreinfoBinding {
        return ControllerDialogMovementMoreinfoBinding.inflate(inflater, container, false)
    }

    override fun getBackgroundView(): View? = binding?.dialogBackground
    override fun getCloseButton(): View? = binding?.imgClose

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val model = args?.getParcelableCompat(
            "DATA",
            MovementsMoreInfoDialogUiModel::class.java
        ) ?: MovementsMoreInfoDialogUiModel()
        // Without a binding, no text is filled and no click listener is set.
        val b = binding ?: return
        b.txtTitleUpper.text = model.title
        b.txtCenterMessage.text = model.centerText
        // Tapping either the close icon or the background pops this controller from its router;
        // with no router attached, the taps do nothing.
        b.imgClose.setDebouncedOnClickListener { router?.popController(this) }
        b.dialogBackground.setDebouncedOnClickListener { router?.popController(this) }
    }

    companion object {
        @JvmStatic
        fun create(model: MovementsMoreInfoDialogUiModel?): MovementsMoreInfoDialogController {
            return MovementsMoreInfoDialogController(model.toBundle())
        }
    }
}
