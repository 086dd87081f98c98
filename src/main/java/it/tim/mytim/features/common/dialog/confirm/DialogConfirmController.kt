/*
 * Shows a confirm dialog whose title, body and button text come from a DialogConfirmUiModel passed
 * in the args bundle, and routes the user's choice. Confirming calls the presenter's
 * revokeDomiciliation, which on success calls back showThankYou. Closing via the close image
 * records a KO outcome and pops the dialog. createPresenter must run before bindView, because it
 * stores the uiModel that bindView reads for the texts.
 */
package it.tim.mytim.features.common.dialog.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.tim.mytim.core.MyTIMDialogController
import it.tim.mytim.databinding.ControllerConfirmDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.setRootInAncestors
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager

class DialogConfirmController(args: Bundle? = null) :
    MyTIMDialogController<DialogConfirmContract.Presenter, DialogConfirmUiModel, ControllerConfirmDialogBinding>(args),
    DialogConfirmContract.View {

    override fun createContentBinding(inflater: LayoutInflater, container: ViewGroup): ControllerConfirmDialogBinding {
        return ControllerConfirmDialogBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(args: Bundle?): DialogConfirmContract.Presenter {
        // When args are null or hold no parcelable under the DATA key, this falls back to a
        // reflectively created empty model with all three texts null, so the dialog still opens
        // with blank texts.
        val uiModel = args?.getParcelableCompat("DATA", DialogConfirmUiModel::class.java)
            ?: DialogConfirmUiModel::class.java.newInstance()
        // Kept on the controller so bindView can fill the texts, and the presenter gets the same
        // instance.
        this.uiModel = uiModel
        return DialogConfirmPresenter(this, uiModel)
    }

    override fun getBackgroundView(): View? {
        return null
    }

    override fun getCloseView(): View? {
        return binding?.imgClose
    }

    override fun bindView(view: View) {
        super.bindView(view)
        trackScreenView()

        binding?.apply {
            titleDialog.text = this@DialogConfirmController.uiModel?.title
            bodyDialog.text = this@DialogConfirmController.uiModel?.description
            acceptBtn.text = this@DialogConfirmController.uiModel?.btnConfirmText
            acceptBtn.setDebouncedOnClickListener(onSafeClick = { confirmRevoke() })
            // Closing is tracked as a failed revoke ("Esito KO") and then pops the dialog.
            imgClose.setDebouncedOnClickListener(onSafeClick = { onRevokeFailed() })
        }
    }


    override fun showThankYou(uiModel: DisableEditThankYouUiModel) {
        // The dialog pops itself first. The thank-you controller is then set as root in the
        // ancestor routers and inherits this dialog's target controller.
        goBack()
        val controller = DisableEditThankYouController.newInstance(uiModel)
        controller.setTargetController(getTargetController())
        setRootInAncestors(controller)
    }

    private fun confirmRevoke() {
        presenter.revokeDomiciliation()
    }

    private fun trackScreenView() {
        TrackingManager.trackState(
            state = "Revoca domiciliazione",
            section = "Fatture"
        )
    }

    fun onRevokeFailed() {
        trackOutcome(esito = "Esito KO")
        goBack()
    }

    fun trackOutcome(esito: String) {
        TrackingManager.dispatchState(
            state = "Domiciliazione", section = "Fatture",
            data = mutableMapOf("tipolinea" to "Fisso", "esito" to esito, "paymentMethod" to "Revoca domiciliazione")
        )
    }

    fun goBack() {
        router?.popController(this)
    }

    companion object {
        @JvmField
        val TAG = DialogConfirmController::class.java.simpleName

        /**
         * createPresenter reads the model back from this bundle under the DATA key.
         */
        fun newInstance(model: DialogConfirmUiModel?): DialogConfirmController {
            return DialogConfirmController(model.toBundle())
        }
    }


}
