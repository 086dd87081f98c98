/*
 * Declares the dialog's View and Presenter contracts, which add nothing to the base contract.
 */
package it.tim.mytim.features.common.dialog.popup

import it.tim.mytim.core.BaseContract

interface PopupDialogContract {
    interface View: BaseContract.BaseView
    interface Presenter: BaseContract.BasePresenter
}
