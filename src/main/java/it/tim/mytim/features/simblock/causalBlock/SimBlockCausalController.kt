/*
 * Shows a screen where the user picks theft or loss as the reason for blocking a SIM, then
 * confirms. The controller inflates its binding in onCreateView and builds its presenter from the
 * arguments in createPresenter. In bindView it calls the presenter's loadData and then onConfirm,
 * and only after that wires the radio group and accept button. showSelection and showSimBlockState
 * are this view's side of the contract: one fills texts and options, the other moves on to the SIM
 * block screen. Each radio button's tag holds its option model, and the accept button reads that
 * tag when clicked and hands it to presenter.selectOption.
 */
package it.tim.mytim.features.simblock.causalBlock

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.simblock.SimBlockCausalUiModel
import it.tim.domain.models.simblock.SimBlockContent.ButtonUiModel.AvailableButtonUiModel
import it.tim.domain.models.simblock.SimBlockContent.OptionUiModel
import it.tim.domain.models.simblock.SimBlockContent.OptionUiModel.AvailableOptionUiModel
import it.tim.domain.models.simblock.SimBlockContent.SelectionUiModel
import it.tim.domain.models.simblock.SimBlockUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerBlockSimCausalBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.simblock.SimBlockController
import org.koin.core.component.KoinComponent

class SimBlockCausalController(args: Bundle? = null) :
    MyTIMController<SimBlockCausalContract.Presenter, SimBlockCausalUiModel, ControllerBlockSimCausalBinding>(
        args
    ), SimBlockCausalContract.View, KoinComponent {

    private fun setUpToolbar(toolbarTitle: String?) {
        binding?.toolbar?.let {
            // Pops only this controller, so the user goes back to whatever screen was below it.
            it.setNavigationOnClickListener { router?.popController(this) }
            it.title = toolbarTitle
        }
    }

    override fun showSelection(content: SelectionUiModel) {
        binding?.run {
            setUpToolbar(content.header)

            title.text = content.title

            reasonTheft.run {
                // An option that is not available hides its radio button entirely, so it cannot be
                // checked.
                when (val option = content.optionTheft) {
                    is AvailableOptionUiModel -> {
                        text = option.label
                        // The tag is the only link from the checked button back to its model;
                        // without it the accept click finds no option and does nothing.
                        tag = option
                        visibility = android.view.View.VISIBLE
                    }
                    else -> visibility = android.view.View.GONE
                }
            }

            reasonLoss.run {
                when (val option = content.optionLoss) {
                    is AvailableOptionUiModel -> {
                        text = option.label
                        tag = option
                        visibility = android.view.View.VISIBLE
                    }
                    else -> visibility = android.view.View.GONE
                }
            }

            description.text = content.message

            acceptButton.run {
                when (val buttonData = content.button) {
                    is AvailableButtonUiModel -> {
                        text = buttonData.label
                        visibility = android.view.View.VISIBLE
                        // This replaces the listener set in bindView. -1 is RadioGroup's id for no
                        // selection and is filtered out. This listener accepts any OptionUiModel
                        // tag, while the bindView listener only accepts AvailableOptionUiModel.
                        setDebouncedOnClickListener {
                            reasonRadioGroup.checkedRadioButtonId
                                .takeIf { it != -1 }
                                ?.let { reasonRadioGroup.findViewById<RadioButton>(it).tag as? OptionUiModel }
                                ?.let { option ->
                                    presenter?.selectOption(option)
                                }
                        }
                    }
                    else -> {
                        visibility = android.view.View.GONE
                        // Clears the earlier click handler so a hidden button carries no action.
                        setDebouncedOnClickListener { }
                    }
                }
            }
        }
    }

    override fun showSimBlockState(uiModel: SimBlockUiModel) {
        // Shows the SIM block screen for the new state, under the tag SIM_BLOCK_CONTROLLER.
        pushToAncestorsOrSelf(SimBlockController.create(uiModel), "SIM_BLOCK_CONTROLLER", false)
    }

    override fun bindView(view: View) {
        presenter.loadData()
        presenter.onConfirm()
        binding?.run {
            // Starts disabled; the checked-change listener below turns it on once a reason is
            // picked.
            acceptButton.isEnabled = false
            acceptButton.setDebouncedOnClickListener {
                // Reads the binding again at click time, it may be gone by then
                binding?.reasonRadioGroup?.checkedRadioButtonId
                    ?.let { checkedId ->
                        binding?.reasonRadioGroup?.findViewById<RadioButton>(checkedId)?.tag
                    }
                    .let { it as? AvailableOptionUiModel }
                    ?.let {
                        presenter?.selectOption(it)
                    }
            }
            // Only the two reason ids enable the button, and the checked reason is shown in bold.
            // For example, checking reason_loss sets loss to BOLD and theft to NORMAL; clearing
            // the group gives -1, which disables the button and sets both to NORMAL.
            reasonRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                acceptButton.isEnabled = checkedId == R.id.reason_theft || checkedId == R.id.reason_loss
                reasonTheft.setTypeface(
                    null,
                    if (checkedId == R.id.reason_theft) Typeface.BOLD else Typeface.NORMAL
                )
                reasonLoss.setTypeface(
                    null,
                    if (checkedId == R.id.reason_loss) Typeface.BOLD else Typeface.NORMAL
                )
            }
        }
    }

    /**
     * The header takes the status bar as top padding and the scroller takes the navigation bar as
     * bottom padding. Both take display cutouts as horizontal padding, so content stays clear of
     * system bars when drawn edge to edge.
     */
    override fun setUpUITarget35() {
        binding?.let {
            it.header.applyInsetter {
                type(statusBars = true) { padding(top = true) }
                type(displayCutout = true) { padding(horizontal = true) }
            }
            it.scroller.applyInsetter {
                type(navigationBars = true) { padding(bottom = true) }
                type(displayCutout = true) { padding(horizontal = true) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerBlockSimCausalBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun createPresenter(args: Bundle?): SimBlockCausalContract.Presenter {
        // When the arguments hold no model, a new one is created by reflection, which needs a
        // public no-argument constructor or it throws.
        model = args?.getParcelableCompat("DATA", SimBlockCausalUiModel::class.java)
            ?: SimBlockCausalUiModel::class.java.newInstance()
        return SimBlockCausalPresenter(this, model)
    }

    companion object {
        /**
         * Packs the optional model into the arguments Bundle that createPresenter later reads.
         */
        fun create(
            uiModel: SimBlockCausalUiModel? = null
        ) = SimBlockCausalController(uiModel.toBundle())
    }
}
