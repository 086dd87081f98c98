package infopopup

import it.tim.mytim.core.BaseContract

/**
 * The info popup's presenter; start runs once the view is bound.
 */
interface InfoPopupDialogPresenter : BaseContract.BasePresenter {
    fun start()
}
