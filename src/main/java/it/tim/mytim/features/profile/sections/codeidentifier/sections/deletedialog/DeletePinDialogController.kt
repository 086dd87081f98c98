/*
 * Shows a two-button confirmation dialog for deleting the identifier PIN and reports the user's
 * choice to a target controller. newInstance puts the UI model in the args bundle and sets the
 * listener as target. createPresenter reads the model back, and onCreateView inflates the layout,
 * sets the labels and wires the clicks. The close icon, back and the blue button report a
 * cancellation, and the white button reports a confirmation; each path then pops this controller.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.deletedialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerGenericDialogTwoButtonsBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle

class DeletePinDialogController(args: Bundle? = null) : BaseController<DeletePinDialogContract.Presenter, DeletePinDialogUiModel>(args), DeletePinDialogContract.View {

    companion object {

        /**
         * The where-clause accepts only a Controller that also implements DeletePinDialogListener,
         * so the listener casts below succeed for dialogs built here.
         */
        inline fun <reified T : Controller> newInstance(uiModel: DeletePinDialogUiModel, listener: T):
                DeletePinDialogController where T : DeletePinDialogListener {
            return DeletePinDialogController(args = uiModel.toBundle()).also {
                it.setTargetController(listener)
            }
        }
    }

    private var binding: ControllerGenericDialogTwoButtonsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // The binding must be set first, because bindLabels and initListeners run through
        // binding?.run and would otherwise do nothing.
        binding = ControllerGenericDialogTwoButtonsBinding.inflate(inflater, container, false)

        presenter?.trackDeleteAccess()

        bindLabels()
        initListeners()

        return binding?.run { root }!!
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        binding = null
    }

    override fun createPresenter(args: Bundle?): DeletePinDialogContract.Presenter {
        // With no stored model, newInstance calls the no-argument constructor Kotlin generates
        // when every field has a default, giving itemId 0 and empty labels.
        uiModel = args?.getParcelableCompat("DATA", DeletePinDialogUiModel::class.java)
                ?: DeletePinDialogUiModel::class.java.newInstance()

        return DeletePinDialogPresenter(this, uiModel)
    }

    private fun bindLabels() {
        binding?.run {
            titleDialog.text = uiModel.titleLabel
            bodyDialog.text = uiModel.descriptionLabel
            blueBtn.text = uiModel.blueButtonLabel
            whiteBtn.text = uiModel.whiteButtonLabel
        }
    }

    private fun initListeners() {
        binding?.run {
            blueBtn.setDebouncedOnClickListener { notifyCancelled() }
            whiteBtn.setDebouncedOnClickListener { notifyConfirmed() }
            imgClose.setDebouncedOnClickListener { notifyCancelled() }
        }
    }

    override fun handleBack(): Boolean {
        (getTargetController() as? DeletePinDialogListener)?.onDeletePinCancelled(itemId = uiModel.itemId)

        goBack()
        // Returning true marks back as handled, so the only pop is the one goBack does after the
        // cancel callback.
        return true
    }

    fun goBack() {
        router?.popController(this)
    }

    private fun notifyCancelled() {
        (getTargetController() as? DeletePinDialogListener)?.onDeletePinCancelled(itemId = uiModel.itemId)

        goBack()
    }

    private fun notifyConfirmed() {
        (getTargetController() as? DeletePinDialogListener)?.onDeletePinConfirmed(itemId = uiModel.itemId)

        // The listener hears the confirmation before tracking is queued and the dialog is popped.
        presenter?.trackDeleteConfirm()

        goBack()
    }
}
