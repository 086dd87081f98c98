/*
 * Pairs the in-progress screen's presenter, which loads data, with a view that shows a message and
 * a sub-message.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.inprogress

import it.tim.mytim.core.BaseContract

interface TopupAutoInProgessContract {
    interface View : BaseContract.BaseView {
        fun showMessage(message: String, subMessage: String)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadData()
    }
}
