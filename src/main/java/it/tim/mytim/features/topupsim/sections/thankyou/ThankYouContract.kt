/*
 * Defines the calls the thank-you presenter and view make on each other: presenter methods report
 * view events and supply text, while view methods show the summary, banner and label.
 */
package it.tim.mytim.features.topupsim.sections.thankyou

import it.tim.mytim.core.BaseContract

interface ThankYouContract {

    interface Presenter : BaseContract.BasePresenter {
        fun onContentShown()
        fun onViewAttached()
        fun getDescription(): String
        fun getFooterText(): String
        fun onDismiss()
    }

    interface View : BaseContract.BaseView {
        fun showSummary(model: ThankYouUiModel)
        fun hideBanner()
        override fun showContent()
        fun showFwaLabel(fwaLabelDescription: String)
        fun onEmptyAction()
        fun onRetry()
    }
}
