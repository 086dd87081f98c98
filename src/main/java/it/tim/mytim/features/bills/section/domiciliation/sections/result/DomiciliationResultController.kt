/*
 * Shows the outcome of a domiciliation request. The controller rebuilds its UI model from the args
 * Bundle, hands it to the presenter, and on bindView asks the presenter to fill the screen through
 * the View setters. Its one button goes back to the presenter, which may call showDisabledScreen;
 * that either pushes a new controller or delegates to a parent DomiciliationController.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler

import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerDomiciliationResultBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationController
import it.tim.mytim.features.bills.section.domiciliation.sections.disabled.DomiciliationDisabledController
import it.tim.mytim.features.bills.section.domiciliation.sections.disabled.DomiciliationDisabledUIModel

class DomiciliationResultController(args: Bundle?)
    : MyTIMController<DomiciliationResultContract.Presenter, DomiciliationResultUiModel, ControllerDomiciliationResultBinding>(args), DomiciliationResultContract.View {

    override fun createPresenter(bundle: Bundle?): DomiciliationResultContract.Presenter {
        // The model is read from the "DATA" key; when the bundle is null or lacks it, an instance
        // is built by reflection, which needs a public no-argument constructor.
        uiModel = bundle?.getParcelableCompat("DATA", DomiciliationResultUiModel::class.java)
            ?: DomiciliationResultUiModel::class.java.newInstance()
        return DomiciliationResultPresenter(this, uiModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val binding = ControllerDomiciliationResultBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun bindView(view: View) {
        // processResult runs before the click listener is attached, so the texts and visibility
        // are set before the button can be tapped.
        presenter.processResult()
        initViews()
    }

    private fun initViews() {
        binding?.sendRequestBtn?.setDebouncedOnClickListener {
            presenter.openDisabledScreen()
        }
    }

    override fun setResultIcon(resId: Int) {
        binding?.placeholderImg?.setImageResource(resId)
    }

    override fun setTitle(title: String) {
        binding?.let {
            it.titleTxt.text = title
            // Both setTitle and setMessage rebuild the same accessibility description from the
            // current title and message, so it stays in step whichever setter runs last.
            it.titleContent.contentDescription = title.joinNonBlank(it.messageTxt.text)
        }
    }

    override fun setMessage(message: String) {
        binding?.let {
            it.messageTxt.text = message
            // Takes the title from the view rather than a stored string, so a setMessage that
            // comes before setTitle joins the message with whatever text the title view already
            // holds.
            it.titleContent.contentDescription = it.titleTxt.text.joinNonBlank(message)
        }
    }

    override fun setButtonText(text: String) {
        binding?.sendRequestBtn?.text = text
    }

    override fun setButtonVisible(isVisible: Boolean) {
        binding?.sendRequestBtn?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showDisabledScreen(model: DomiciliationDisabledUIModel, isFirstLevel: Boolean) {
        val disabledController = DomiciliationDisabledController.create(model)
        // The new controller gets this result screen as its target controller.
        disabledController.setTargetController(this)
        // When isFirstLevel is false and getParentController() is not a DomiciliationController, the safe cast
        // gives null and nothing opens.
        if (isFirstLevel) {
            // Horizontal change handlers slide the new screen in on push and slide it back on pop.
            getRouter().pushController(
                RouterTransaction.with(disabledController)
                .pushChangeHandler(HorizontalChangeHandler(false))
                .popChangeHandler(HorizontalChangeHandler(true)))
        } else {
            ((getParentController() as? DomiciliationController)?.pushDisabledSection(model))
        }
    }

    companion object {
        /**
         * Packs the model with toBundle so createPresenter can restore it from the args.
         */
        fun newInstance(model: DomiciliationResultUiModel) =
            DomiciliationResultController(model.toBundle())
    }

    /**
     * Forwards onSessionReady only when the target controller is a DomiciliationController; any
     * other target, or none, does nothing.
     */
    override fun onBeforeLogin() {
        ((getTargetController() as BaseController<*, *>?) as? DomiciliationController)?.onSessionReady()
    }
}
