/*
 * Contract for the widget line picker screen. The presenter takes list, selection, confirm and
 * progress requests, and the view shows rows, clears them or returns the widget result.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker

import it.tim.mytim.core.BaseContract

interface WidgetLinePickerContract {

    interface View : BaseContract.BaseView {

        fun showLineItems(lineItemUiModels: List<LineItemUiModel>)

        fun returnWidgetResult(appWidgetId: Int)

        fun resetLineList()
    }

    interface Presenter : BaseContract.BasePresenter {

        fun requestLines()

        fun confirmSelection()

        fun selectLine(index: Int)

        /**
         * The controller passes 100 minus the progress bar value here, so a bar value of 70
         * arrives as 30.
         */
        fun updateProgress(progress: Int)
    }
}
