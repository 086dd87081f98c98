/*
 * Declares the contract for the confirm dialog: the presenter revokes the domiciliation and the
 * view shows the thank-you screen.
 */
package it.tim.mytim.features.common.dialog.confirm

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface DialogConfirmContract {

    interface View : BaseContract.BaseView {
        fun showThankYou(uiModel: DisableEditThankYouUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun revokeDomiciliation()
    }

}
