/*
 * Declares the contract between the domiciliation screen and its presenter. The presenter is told
 * when the view attaches or detaches. Through the view methods it picks which child section to
 * show (enabled, disabled or result), sets or hides the toolbar, and passes status updates
 * outward.
 */
package it.tim.mytim.features.bills.section.domiciliation

import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.bills.section.domiciliation.sections.disabled.DomiciliationDisabledUIModel
import it.tim.mytim.features.bills.section.domiciliation.sections.enabled.DomiciliationEnabledUiModel
import it.tim.mytim.features.bills.section.domiciliation.sections.result.DomiciliationResultUiModel

interface DomiciliationContract {

    interface View : BaseContract.BaseView {
        fun hideToolbar()
        fun showEnabledSection(uiModel: DomiciliationEnabledUiModel)
        fun setToolbarTitle(title: String?)
        fun showStatus(domiciliationStatusResponseUiModel: DomiciliationStatusResponseUiModel)
        fun showResultScreen(context: DomiciliationResultUiModel)
        fun showResultPage(context: DomiciliationResultUiModel)
        fun showDisabledSection(context: DomiciliationDisabledUIModel)
    }

    /**
     * Only the attach and detach hooks are added on top of the base presenter contract.
     */
    interface Presenter : BaseContract.BasePresenter {
        fun onViewAttached()
        fun onViewDetached()
    }
}
