/*
 * Asks the user to confirm deleting a payment method, with the title, message and button label
 * looked up in the shared string map. Confirming pops the dialog and calls dismissDialog on the
 * target if it is a UserPaymentListController. It then records a tracking state. The close icon
 * and a background tap only pop the dialog.
 */
package it.tim.mytim.features.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import it.tim.mytim.core.MyTIMBoundStandaloneDialogController
import it.tim.mytim.databinding.ControllerDialogDeletePaymentBinding
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class DialogDeletePaymentMethodController(
    args: Bundle? = null
) : MyTIMBoundStandaloneDialogController<ControllerDialogDeletePaymentBinding>(args) {

    companion object {
        /**
         * Takes no model, so everything shown comes from StringsManager.
         */
        fun create() = DialogDeletePaymentMethodController()
    }

    private fun setupUI() = binding?.apply {
        // If the map or a key is missing, the matching text is set to null.
        val appStringMap = StringsManager.getInstance().stringMap

        titleDialog.text = appStringMap?.get("Payment_Method_Delete_Alert_Title")
        descriptionTv.text = appStringMap?.get("Payment_Method_Delete_Alert_Message")
        acceptBtn.text = appStringMap?.get("Payment_Method_Delete_Alert_Button_Title")

        acceptBtn.setDebouncedOnClickListener {
            // Pops first; a target that is not a UserPaymentListController gets no callback, and
            // tracking is sent last either way.
            router.popController(this@DialogDeletePaymentMethodController)
            (targetController as? UserPaymentListController)?.dismissDialog()

            TrackingManager.trackStateWithSubsection(
                "clickEliminametodo",
                "Ricarica",
                "modifica metodo"
            )
        }
        imgClose.setDebouncedOnClickListener {
            router.popController(this@DialogDeletePaymentMethodController)
        }
        dialogBackground.setDebouncedOnClickListener {
            router.popController(this@DialogDeletePaymentMethodController)
        }
    }

    /**
     * Exposes the background and close views to the base dialog class.
     */
    override fun getBackgroundView() = binding?.dialogBackground
    override fun getCloseButton() = binding?.imgClose

    override fun setupViewCallbacks(view: View) {
        super.setupViewCallbacks(view)
        setupUI()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup) =
        ControllerDialogDeletePaymentBinding
            .inflate(inflater, container, false)
}
