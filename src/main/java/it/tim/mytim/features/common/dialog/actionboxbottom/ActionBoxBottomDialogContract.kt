/*
 * Pairs a view that renders button actions under an optional title with a presenter that is
 * notified on dismissal.
 */
package it.tim.mytim.features.common.dialog.actionboxbottom

import it.tim.mytim.core.BaseContract

interface ActionBoxBottomDialogContract {

    interface View : BaseContract.BaseView {
        fun showActions(actions: List<ActionBoxBottomDialogUiModel.BtnAction>, dialogTitle: String?)
    }


    interface Presenter : BaseContract.BasePresenter {
        fun onDismiss()
    }
}
