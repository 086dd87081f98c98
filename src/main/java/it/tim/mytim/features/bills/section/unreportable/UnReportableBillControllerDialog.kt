/*
 * Shows a dialog about a bill that cannot be reported, using text from a NotReportableBillUiModel
 * stored in the args. create packs the model into a Bundle and sets the listener as
 * targetController. Both the close icon and the main button pop the dialog and then notify that
 * target through ButtonListener. Each text view is hidden when its text is blank.
 */
package it.tim.mytim.features.bills.section.unreportable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bluelinelabs.conductor.Controller
import it.tim.domain.models.line.bills.NotReportableBillUiModel
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerUnreportableBillDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import timber.log.Timber

class UnReportableBillControllerDialog(
    args: Bundle? = null,
) : MyTIMBoundStandaloneDialogController<ControllerUnreportableBillDialogBinding>(args) {
    companion object {
        val TAG = UnReportableBillControllerDialog::class.java.simpleName

        /**
         * The bound requires the listener to be both a Controller and a ButtonListener. The first
         * lets it be the targetController, and the second lets the click handlers' cast reach
         * onButtonClicked.
         */
        fun <T> create(
            uiModel: NotReportableBillUiModel,
            listener: T,
        ): UnReportableBillControllerDialog where T : Controller, T : ButtonListener =
            UnReportableBillControllerDialog(uiModel.toBundle()).also { it.targetController = listener }
    }
    override fun getBackgroundView(): View? = binding?.dialogBackground

    override fun getCloseButton(): View? = binding?.imgClose

    interface ButtonListener {
        /**
         * The default body is empty, so implementers only override it if they need the callback.
         */
        fun onButtonClicked() {}
    }

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)
        // If the "DATA" entry is missing, a default-constructed model is used, so the dialog still
        // renders.
        val model: NotReportableBillUiModel = args.getParcelableCompat("DATA", NotReportableBillUiModel::class.java) ?: NotReportableBillUiModel()
        binding?.apply {
            imgClose.setDebouncedOnClickListener {
                Timber.tag(TAG).e("Close clicked")
                // The safe cast means a null target, or one that is not a ButtonListener, gets no
                // callback.
                router?.popController(this@UnReportableBillControllerDialog)
                (targetController as? ButtonListener)?.onButtonClicked()
            }

            // A blank title such as "" or "  " hides the view. The text is still assigned.
            titleDialog.isVisible = model.title.isNotBlank()
            titleDialog.text = model.title

            header.isVisible = model.introMessage.isNotBlank()
            header.text = model.introMessage

            email.isVisible = model.emailMessage.isNotBlank()
            email.text = model.emailMessage

            footer.isVisible = model.footerMessage.isNotBlank()
            footer.text = model.footerMessage

            // Unlike the text views, the button is never hidden, even when its label is blank.
            button.text = model.buttonLabel
            button.setDebouncedOnClickListener {
                Timber.tag(TAG).e("Button clicked")
                router?.popController(this@UnReportableBillControllerDialog)
                (targetController as? ButtonListener)?.onButtonClicked()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): ControllerUnreportableBillDialogBinding {
        return ControllerUnreportableBillDialogBinding.inflate(inflater, container, false)
    }
}
