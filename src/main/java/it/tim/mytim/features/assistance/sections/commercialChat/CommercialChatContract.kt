/*
 * Declares the commercial chat contract: the view shows a chat ui model, and the presenter starts
 * it and reads or sets whether chat is enabled.
 */
package it.tim.mytim.features.assistance.sections.commercialChat

import it.tim.domain.models.assistance.commercial.CommercialChatUiModel
import it.tim.mytim.core.BaseContract

interface CommercialChatContract {

    interface View: BaseContract.BaseView {

        fun showChat(uiModel: CommercialChatUiModel)
    }

    interface Presenter: BaseContract.BasePresenter {

        fun start()
        fun isChatEnabled(): Boolean
        fun setChatStatus(status: Boolean)
    }
}
