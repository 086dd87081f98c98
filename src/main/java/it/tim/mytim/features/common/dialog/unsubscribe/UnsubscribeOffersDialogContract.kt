package it.tim.mytim.features.common.dialog.unsubscribe

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel.BtnAction
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel

/**
 * Pairs the dialog's view and presenter. The presenter receives button presses as BtnAction and
 * answers through the View calls below.
 */
interface UnsubscribeOffersDialogContract {

    interface View : BaseContract.BaseView {
        fun showDeactivateAction(btnAction: BtnAction)
        fun showConfirmAction(btnAction: BtnAction)
        fun showCancelAction(btnAction: BtnAction)
        fun showKeepAction(btnAction: BtnAction)
        fun showDeactivationConfirm(type: Int, isFixedLine: Boolean, deactConfirmMsg: String)
        fun showCartDeactivation(type: Int, cartId: String, deactConfirmMsg: String)
        fun hideDialog()
        fun showGenericError2()
        fun dismissDialog()
        fun showLoading()
        fun hideProgress()
        fun navigateToSection(section: Int)
        fun openUrl(actionURL: String)

        fun openOfferWebview(offerCartWV: OfferWebviewUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        /**
         * Every dialog button lands here. The BtnAction carries the URL and confirm message that
         * the chosen View call takes.
         */
        fun handleBtnAction(btnAction: BtnAction)
    }
}
