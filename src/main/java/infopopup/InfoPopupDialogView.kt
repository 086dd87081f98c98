package infopopup

import it.tim.mytim.core.BaseContract

/**
 * The info popup's view: fills its texts, images and buttons from the model when told to.
 */
interface InfoPopupDialogView : BaseContract.BaseView {
    fun initialize()
}
