/*
 * Shows a work-in-progress dialog whose title, message and single button text come from the shared
 * string map, and whose button pops this dialog from its router. The binding is inflated in
 * createBinding and filled in onViewCreated after the superclass setup.
 */
package it.tim.mytim.features.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerWorkInProgressDialogBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.utils.StringsManager

class WorkInProgressDialog(args: Bundle? = null) :
    MyTIMBoundStandaloneDialogController<ControllerWorkInProgressDialogBinding>(args) {

    /**
     * No close button or background view is given to the base dialog.
     */
    override fun getCloseButton(): View? = null

    override fun getBackgroundView(): View? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup) = ControllerWorkInProgressDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        binding?.run {
            // A null map or a missing key leaves the matching text null rather than failing.
            val stringMap = StringsManager.getInstance().getStringMap()

            txtTitle.text = stringMap?.get("Alert_workInProgressTitle")
            txtBody.text = stringMap?.get("Alert_workInProgressMessage")

            alertButton.text = stringMap?.get("Alert_workInProgressFirstButton")
            // The button closes this dialog
            alertButton.setDebouncedOnClickListener { this@WorkInProgressDialog.router?.popController(this@WorkInProgressDialog) }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = WorkInProgressDialog()
    }
}
