/*
 * Pairs the view and presenter for confirming a domiciliation deactivation. The presenter reacts
 * to confirm or cancel, and the view sets its toolbar and texts and can show a thank-you screen.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.confirmdeactivation

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface DomiciliationConfirmContract {

    interface View : BaseContract.BaseView {
        fun setupToolbar(t: String)
        fun initUi(title: String?, domiciliationTitle: String?, btnLabel: String?)
        fun showThankYou(uiModel: DisableEditThankYouUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun confirmDeactivation()
        fun cancelDeactivation()
    }
}
