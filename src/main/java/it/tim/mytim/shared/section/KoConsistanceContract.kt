/*
 * Pairs a presenter and a view for a failure screen. The presenter pushes the title, message,
 * texts, icon and click listeners into the view through these setters, and reports tracking for
 * the error and for button clicks.
 */
package it.tim.mytim.shared.section

import it.tim.mytim.core.BaseContract

interface KoConsistanceContract {
    interface Presenter : BaseContract.BasePresenter {
        fun bindView()
        fun trackError()
        fun trackButtonClick(buttonName: String)
    }

    interface View : BaseContract.BaseView {
        fun setTitle(title: String?)
        fun setMessage(message: String?)
        fun setWcbTxt(isWcbEnabled: Boolean)
        fun setButtonIcon(buttonAction: String)
        fun setButtonText(message: String?)
        fun setLinkText(message: String?)
        fun setButtonClickListener(btnClickListener: android.view.View.OnClickListener)
        fun setLinkClickListener(linkClickListener: android.view.View.OnClickListener)
    }
}
