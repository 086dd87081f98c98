/*
 * Declares the two interfaces through which this screen's controller and presenter talk: the
 * presenter receives taps and the status check, and answers by calling the view's show, set and
 * hide methods.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.enabled

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationListUiModel
import it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest.DomiciliationIbanNewRequestUiModel
import it.tim.mytim.features.common.dialog.actionboxbottom.ActionBoxBottomDialogUiModel

interface DomiciliationEnabledContract {
    interface View: BaseContract.BaseView {
        fun showDomiciliationList(domiciliationList: DomiciliationListUiModel)
        fun setManageButton(btnText: String, isSingleAction: Boolean, action: String)
        fun showRevokeConfirm()
        fun showIbanRequest(model: DomiciliationIbanNewRequestUiModel)
        fun showMoreInfoDialog(title: String, body: String)
        fun showActionBox(uiModel: ActionBoxBottomDialogUiModel)
        fun hideManageButton()
    }

    interface Presenter: BaseContract.BasePresenter {
        fun onManageClicked()
        /**
         * The presenter acts only on the operation codes "REVOCA" and "MODIFICA".
         */
        fun onAction(actionMethod: String)
        fun handleStatusCode()
        fun showRevokeHowTo()
    }
}
