package it.tim.mytim.features.common.dialog.overlay

import it.tim.mytim.core.BaseContract

/**
 * Groups the overlay dialog's presenter and view roles without adding members.
 */
interface OverlayContract {

    interface Presenter : BaseContract.BasePresenter
    interface View : BaseContract.BaseView

}
