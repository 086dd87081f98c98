package it.tim.mytim.features.common.dialog.unsubscribe

import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel.BtnAction
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel

/**
 * Routes each button of the unsubscribe dialog by its dialogType, the action code given by
 * MyLineHelper.mapActionToCode (0-2 deactivations, 3 WEBVIEW, 4 Modale_WCB, 5 MODIFICA_MME,
 * 6 EXTERNALURL, 7 GETLINK, 8 DISATTIVA_MME_NODOWNGRADE, 9 WCB_MAGNIFICA, 11 ASSISTENZA,
 * 12/13 add-on and technical option, 14 CONF_SAFE_WEB, 15 DISATTIVA, 16 PRENOTA_DISATTIVAZIONE,
 * 17 RIPRISTINA_RINNOVO, asked of the backend like GETLINK). The web callback tabs (2 and 13) are
 * the offer detail's own.
 */
class UnsubscribeOffersDialogPresenter(view: UnsubscribeOffersDialogContract.View, model: UnsubscribeOffersDialogUiModel) :
    BasePresenter<UnsubscribeOffersDialogContract.View, UnsubscribeOffersDialogUiModel>(view, model),
    UnsubscribeOffersDialogContract.Presenter {

    override fun handleBtnAction(btnAction: BtnAction) {
        when (btnAction.dialogType) {
            // Family (fixed) lines keep the action name on the button; mobile offers don't.
            0, 1, 2 -> if (btnAction.action != null)
                view.goToDisableConfirmWhitLine(btnAction.dialogType, true, btnAction.deactConfirmMsg)
            else
                view.goToDisableConfirm(btnAction.dialogType, btnAction.function, btnAction.deactConfirmMsg)
            3 -> view.goToWebView(OfferWebviewUiModel(url = btnAction.actionUrl, title = btnAction.btnLabel))
            4 -> view.checkAssistantWCB(2)
            5 -> view.goToEditServiceMme()
            6 -> view.onOpenUrlClicked(btnAction.actionUrl)
            7 -> view.callGetLink(btnAction)
            8 -> view.goToDisableMmeNoDowngrade()
            9 -> view.checkAssistantWCB(13)
            11 -> view.goToAssistance()
            12, 13 -> view.goToDisableOtherContent(btnAction)
            14 -> view.goToAkamai(btnAction)
            15 -> view.goToDisableTimNavSic360(btnAction)
            16 -> view.goToPrenotaDisattivazione()
            17 -> view.goToRipristinaRinnovo(btnAction)
            else -> view.dismissDialog()
        }
    }
}
