/*
 * Pairs a View, which offers one method per screen or step the unsubscribe-offers dialog can lead
 * to, with a Presenter whose single method takes the BtnAction of a tapped button. Several View
 * methods take a nullable BtnAction as well, so implementations must cope with a missing one.
 */
package it.tim.mytim.features.common.dialog.unsubscribe

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel.BtnAction
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel

interface UnsubscribeOffersDialogContract {

    interface View : BaseContract.BaseView {
        fun goToAkamai(action: BtnAction?)
        fun callGetLink(action: BtnAction?)
        fun goToDisableOtherContent(action: BtnAction?)
        fun goToEditServiceMme()
        fun goToPrenotaDisattivazione()
        fun goToDisableMmeNoDowngrade()
        fun goToRipristinaRinnovo(action: BtnAction?)
        fun goToDisableConfirmWhitLine(id: Int, isFixed: Boolean, text: String?)
        fun onOpenUrlClicked(url: String?)
        fun goToDisableConfirm(id: Int, code: String?, label: String?)
        fun checkAssistantWCB(section: Int)
        fun goToWebView(webview: OfferWebviewUiModel?)
        fun goToDisableTimNavSic360(action: BtnAction?)
        fun goToAssistance()
        fun dismissDialog()
    }

    interface Presenter : BaseContract.BasePresenter {
        fun handleBtnAction(btnAction: BtnAction)
    }
}
