package it.tim.mytim.features.bills.section.domiciliation.sections.confirmdeactivation

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

/**
 * View and presenter pair for the deactivation confirmation screen.
 */
interface DomiciliationConfirmContract {

    interface View : BaseContract.BaseView {
        fun showTitle2(title: String)
        /**
         * Button label comes from the caller.
         */
        fun showConfirmDialog(message: String, description: String, btnText: String)
        fun showThankYou(uiModel: DisableEditThankYouUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun confirmDeactivation()
        fun cancelDeactivation()
    }
}
