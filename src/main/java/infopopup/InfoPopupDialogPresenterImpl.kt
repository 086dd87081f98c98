package infopopup

import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.common.dialog.info_popup.InfoPopupDialogUiModel

/**
 * The popup shows only what its model holds, so starting just lets the view fill itself.
 */
class InfoPopupDialogPresenterImpl(view: InfoPopupDialogView, model: InfoPopupDialogUiModel) :
    BasePresenter<InfoPopupDialogView, InfoPopupDialogUiModel>(view, model), InfoPopupDialogPresenter {

    override fun start() {
        view?.initialize()
    }
}
