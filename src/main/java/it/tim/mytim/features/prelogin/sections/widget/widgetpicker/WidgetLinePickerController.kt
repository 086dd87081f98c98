/*
 * Runs the widget line-picker screen. It reads the picker settings from its "DATA" argument, gives
 * them to a WidgetLinePickerPresenter, and fills a list through WidgetLinePickerListHandler. Row
 * taps and progress bar changes are forwarded to the presenter. The view methods update the list,
 * rebind the confirm button or finish the activity with a result. The confirm button does whatever
 * the last of showLineItems or resetLineList set: either confirm the selection or leave to the
 * home screen.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.chrisbanes.insetter.applyInsetter
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerWidgetLinePickerBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.adapter.WidgetLinePickerListHandler
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.customview.TimWidgetProgressBarView
import it.tim.mytim.features.topupsim.customview.SelectNumberView
import it.tim.mytim.utils.StringsManager

class WidgetLinePickerController(args: Bundle? = null) :
    MyTIMController<WidgetLinePickerContract.Presenter, WidgetLinePickerUiModel, ControllerWidgetLinePickerBinding>(args),
    WidgetLinePickerContract.View, SelectNumberView.LinePickerCallbacks,
    TimWidgetProgressBarView.TimWidgetProgressBarViewListener {

    /**
     * Created in bindView. Until then, and whenever binding was null there, list and progress
     * updates are skipped.
     */
    private var listHandler: WidgetLinePickerListHandler? = null

    override fun bindView(view: View) {
        binding?.let { binding ->
            binding.toolbar.title = StringsManager.getInstance().stringMap?.get("Widget_Configuration_Title")
            binding.toolbar.navigationIcon = null
            // The stored transparency text becomes progress = 100 - transparency, so "30" gives
            // 70. An empty or null value gives 0.
            val progress = uiModel.widgetTransparency?.let { transparency ->
                if (transparency.isNotEmpty()) {
                    100 - transparency.toInt()
                } else {
                    0
                }
            } ?: 0
            // The presenter gets the transparency back (70 gives 30), while the list handler
            // starts from progress itself. An empty or null value therefore sends 100 to the
            // presenter.
            presenter.updateProgress(100 - progress)
            listHandler = WidgetLinePickerListHandler(
                this@WidgetLinePickerController,
                this@WidgetLinePickerController,
                progress
            )
            with(binding.rvContent) {
                adapter = listHandler?.adapter
                // No item animator, so clearing the list or changing the selection redraws rows
                // without animation.
                itemAnimator = null
            }
        }
        // Sits outside the binding check, so lines are requested on every bind even when binding
        // is null.
        presenter.requestLines()
    }

    /**
     * Gives the header inset margins and the confirm button inset padding; the boolean flags
     * choose which inset types and sides are applied.
     */
    override fun afterBindView() {
        binding?.let { binding ->
            binding.header.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    margin(false, true, false, false, true)
                }
                type(false, false, false, false, true, false, false, false) {
                    margin(false, false, false, false, true)
                }
            }

            binding.btnConfirm.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    override fun createPresenter(args: Bundle?): WidgetLinePickerContract.Presenter {
        // Sets the uiModel that bindView later reads. Without a "DATA" parcelable, the no-argument
        // constructor gives appWidgetId 0 and a null phone number and transparency.
        uiModel = args?.getParcelableCompat("DATA", WidgetLinePickerUiModel::class.java) ?: WidgetLinePickerUiModel::class.java.newInstance()
        return WidgetLinePickerPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerWidgetLinePickerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Always reports the back press as handled and takes no action of its own.
     */
    override fun handleBack() = true

    override fun onLineSelected(position: Int) {
        presenter.selectLine(position)
    }

    /**
     * Also rebinds the confirm button to confirmSelection, which replaces any go-home action set
     * by resetLineList.
     */
    override fun showLineItems(lineItemUiModels: List<LineItemUiModel>) {
        binding?.btnConfirm?.apply {
            text = StringsManager.get("Widget_Confirm_Button_Title")
            setDebouncedOnClickListener {
                presenter.confirmSelection()
            }
        }
        listHandler?.setLineItemUiModelList(lineItemUiModels)
    }

    override fun returnWidgetResult(appWidgetId: Int) {
        // The result carries the widget id and a from_configuration flag. With no attached
        // activity, no result is set and nothing finishes.
        Intent().apply {
            putExtra("APP_WIDGET_ID_KEY", appWidgetId)
            putExtra("from_configuration", true)
        }.also { data ->
            activity?.let {
                it.setResult(Activity.RESULT_OK, data)
                it.finish()
            }
        }
    }

    /**
     * A progress of 80 sends 20 to the presenter and 80 to the list handler, the same split
     * bindView uses.
     */
    override fun onProgressChange(progress: Int) {
        presenter.updateProgress(100 - progress)
        listHandler?.setProgressBarValue(progress)
    }

    /**
     * Empties the list and turns the confirm button into a way out to the home screen.
     */
    override fun resetLineList() {
        listHandler?.setLineItemUiModelList(null)
        binding?.btnConfirm?.apply {
            text = StringsManager.getInstance().stringMap?.get("Widget_Confirm_Next_Title")
            setDebouncedOnClickListener {
                goToHome()
            }
        }
    }

    private fun goToHome() {
        // ACTION_MAIN with CATEGORY_HOME opens the device home screen; FLAG_ACTIVITY_NEW_TASK
        // starts it as its own task.
        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(homeIntent)
    }
}
