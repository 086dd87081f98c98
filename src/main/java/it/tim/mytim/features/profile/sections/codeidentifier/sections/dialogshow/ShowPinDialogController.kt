/*
 * Shows a dialog with a title, a PIN and two actions, filled from a parcelled
 * ShowPinDialogUiModel. The model is read back from the args bundle when the presenter is created,
 * then bound to the inflated views. The presenter only reports show and close events. Copying the
 * PIN or pressing either close control pops this controller from its router.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.dialogshow

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerCodeIdentifierShowPinDialogBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle

class ShowPinDialogController(args: Bundle? = null) :
        BaseController<ShowPinDialogContract.Presenter, ShowPinDialogUiModel>(args),
        ShowPinDialogContract.View {

    companion object {
        /**
         * createPresenter looks for the model under the "DATA" key and falls back to an empty
         * model if it is absent.
         */
        fun newInstance(uiModel: ShowPinDialogUiModel): ShowPinDialogController = ShowPinDialogController(uiModel.toBundle())
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists. The
     * helpers use safe calls and do nothing in that case.
     */
    private var binding: ControllerCodeIdentifierShowPinDialogBinding? = null

    override fun createPresenter(args: Bundle?): ShowPinDialogContract.Presenter {
        // A missing bundle or key yields the no-argument default model, with type 0 and empty
        // texts.
        uiModel = args?.getParcelableCompat("DATA", ShowPinDialogUiModel::class.java)
                ?: ShowPinDialogUiModel::class.java.newInstance()
        return ShowPinDialogPresenter(this, uiModel as ShowPinDialogUiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerCodeIdentifierShowPinDialogBinding.inflate(inflater, container, false)
        // Runs on every view creation, so a recreated view reports another show event.
        presenter?.trackPinDialogShow()
        // Must come after inflation, because bindUiModel works through binding?.run and binds
        // nothing while binding is null.
        bindUiModel(uiModel as ShowPinDialogUiModel)
        return binding!!.root
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        binding = null
    }

    /**
     * Always reports the back press as handled. In this controller, dismissal goes through
     * popSelf.
     */
    override fun handleBack(): Boolean {
        return true
    }

    private fun bindUiModel(uiModel: ShowPinDialogUiModel) {
        binding?.run {
            tvTitle.text = uiModel.title
            tvPin.text = uiModel.pin
            tvCopyPin.run {
                text = uiModel.copy
                setDebouncedOnClickListener { copyPinToClipboard() }
            }
            close.setDebouncedOnClickListener { closeDialog() }
            btnClose.run {
                text = uiModel.button
                setDebouncedOnClickListener { closeDialog() }
            }

        }

    }

    // region Private helpers

    private fun copyPinToClipboard() {
        // Copies the text currently shown in tvPin, not the model field. If the activity, binding,
        // text or clipboard service is missing, copying is skipped but the dialog still pops. No
        // close event is tracked on this path.
        activity?.let { activity ->
            binding?.let { vb ->
                vb.tvPin.text?.toString()?.let { pin ->
                    (activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.run {
                        val clip = ClipData.newPlainText("copyPin", pin)
                        setPrimaryClip(clip)
                    }
                }
            }
        }
        popSelf()
    }

    private fun closeDialog() {
        presenter?.trackPinDialogClose()
        popSelf()
    }

    private fun popSelf() {
        router?.popController(this@ShowPinDialogController)
    }

    // endregion
}
