/*
 * Shows an info popup with an optional upper title and a detail text, both read as plain strings
 * from the args Bundle under "title" and "detail". There is no factory, so callers must build the
 * Bundle with those keys themselves. Tapping the close button or the dimmed background pops the
 * controller from its router.
 */
package it.tim.mytim.features.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerDialogSimDeactivationInfoBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener

class SimDeactivationDateDialogController(
    args: Bundle?
) : MyTIMBoundStandaloneDialogController<ControllerDialogSimDeactivationInfoBinding>(args) {

    companion object

    /**
     * Both dismiss listeners share this method, and it does nothing while router is null.
     */
    private fun popFromRouter() {
        router?.popController(this)
    }

    override fun getBackgroundView(): View? = binding?.bgDialog

    override fun getCloseButton(): View? = binding?.close

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        binding?.run {
            // A null Bundle or a missing key gives "", and the next line then hides the title.
            txtTitleUpper.text = args?.getString("title") ?: ""
            txtTitleUpper.visibility = if (txtTitleUpper.text.isNullOrBlank()) View.GONE else View.VISIBLE
            // Unlike the title, the detail view stays visible even when its text is empty.
            txtDetails.text = args?.getString("detail") ?: ""

            close.setDebouncedOnClickListener { popFromRouter() }
            bgDialog.setDebouncedOnClickListener { popFromRouter() }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ControllerDialogSimDeactivationInfoBinding = ControllerDialogSimDeactivationInfoBinding.inflate(
        inflater,
        container,
        false
    )
}
