/*
 * Shows the SIM block confirmation screen from a SimBlockUiModel carried in the controller's
 * arguments. createPresenter restores that model into uiModel, and bindView reads it to fill the
 * toolbar, title, description and buttons. Button clicks go to the presenter. The view exposes
 * showSimBlockTyp and cancel so the presenter can push the TYP step or close the screen.
 */
package it.tim.mytim.features.simblock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.simblock.SimBlockContent
import it.tim.domain.models.simblock.SimBlockTYPUiModel
import it.tim.domain.models.simblock.SimBlockUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerBlockSimBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.setHtmlText
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.simblock.typ.SimBlockTypController
import org.koin.core.component.KoinComponent

class SimBlockController(args: Bundle? = null) :
    MyTIMController<SimBlockContract.Presenter, SimBlockUiModel, ControllerBlockSimBinding>(args), SimBlockContract.View, KoinComponent {

    companion object {
        /**
         * createPresenter reads the model back under the "DATA" key, so toBundle has to write it
         * there.
         */
        fun create(uiModel: SimBlockUiModel): SimBlockController =
            SimBlockController(uiModel.toBundle())
    }

    private fun setupToolbar(toolbarTitle: String) {
        binding?.toolbar?.apply {
            setNavigationOnClickListener { navigateBack(it) }
            title = toolbarTitle
        }
    }

    /**
     * The view argument is ignored. Only this controller is popped, and nothing happens while
     * router is null.
     */
    private fun navigateBack(view: View) {
        router?.popController(this)
    }

    override fun showSimBlockTyp(uiModel: SimBlockTYPUiModel) {
        pushController(SimBlockTypController.newInstance(uiModel), "SIM_BLOCK_TYP_CONTROLLER")
    }

    override fun cancel() {
        router?.popController(this)
    }

    override fun bindView(view: View) {
        // Only the confirm part of the configuration is drawn here, and the toolbar title comes
        // from it too.
        bindConfirmContent(uiModel.configuration)
    }

    override fun afterBindView() {
        binding?.run {
            // The header takes the status bar height as top padding and cutout insets as side
            // padding, so the toolbar stays clear of system bars.
            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true)
                }
                type(displayCutout = true) {
                    padding(horizontal = true)
                }
            }
            // Bottom padding follows the navigation bar so the buttons stay above it.
            mainContainer.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(displayCutout = true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    fun bindConfirmContent(content: SimBlockContent.ConfirmUiModel) {
        setupToolbar(content.header)
        binding?.run {
            // The description is written only when the option is an AvailableOptionUiModel;
            // otherwise it keeps its previous text. For example, message "Block for %1" with label
            // "Theft" becomes "Block for theft".
            title.text = content.title
            (uiModel.option as? SimBlockContent.OptionUiModel.AvailableOptionUiModel)?.let { option ->
                // "%1" in the message is the placeholder for the selected option label
                description.setHtmlText(content.message.replace("%1", option.label.lowercase()))
            }

            // A button is shown with its label and routed to the presenter only when it is
            // available. Any other variant hides it and sets an empty handler, so a handler from
            // an earlier bind no longer fires.
            when (val confirm = content.confirmButton) {
                is SimBlockContent.ButtonUiModel.AvailableButtonUiModel -> {
                    confirmBtn.apply {
                        text = confirm.label
                        isVisible = true
                        setDebouncedOnClickListener {
                            presenter?.onPrimaryActionClick()
                        }
                    }
                }
                else -> {
                    confirmBtn.apply {
                        isVisible = false
                        setDebouncedOnClickListener { }
                    }
                }
            }
            // Same rule as the confirm button, with clicks going to onSecondaryActionClick.
            when (val cancel = content.cancelButton) {
                is SimBlockContent.ButtonUiModel.AvailableButtonUiModel -> {
                    cancelBtn.apply {
                        text = cancel.label
                        isVisible = true
                        setDebouncedOnClickListener {
                            presenter?.onSecondaryActionClick()
                        }
                    }
                }
                else -> {
                    cancelBtn.apply {
                        isVisible = false
                        setDebouncedOnClickListener { }
                    }
                }
            }
        }
    }

    override fun createPresenter(args: Bundle?): SimBlockContract.Presenter {
        // A missing bundle or "DATA" entry falls back to a default SimBlockUiModel instead of
        // failing.
        val uiModel = args?.getParcelableCompat("DATA", SimBlockUiModel::class.java)
            ?: SimBlockUiModel()
        // Stored here because bindView reads the configuration and the option from this field.
        this.uiModel = uiModel

        return SimBlockPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View =
        ControllerBlockSimBinding.inflate(inflater, container, false).also { binding = it }.root

}
