/*
 * Declares the two sides of the consents screen. The view forwards item clicks and deep links to
 * the presenter. The presenter loads the list and answers through setList or one of the view's
 * open methods.
 */
package it.tim.mytim.features.profile.consents

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsUiModel
import it.tim.mytim.features.profile.lineselector.LineSelectorUiModel
import it.tim.mytim.features.settings.SettingsItemUiModel
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailUiModel

interface ConsentsContract {

    interface Presenter : BaseContract.BasePresenter {
        fun onItemClick(type: Int, index: Int)
        fun loadConsents()
        fun openSubsection(subsection: String)
        /**
         * A null result makes the controller skip openSubsection, so nothing is opened.
         */
        fun resolveDeeplink(deeplink: String?) : String?
    }

    interface View : BaseContract.BaseView {
        fun setList(list: List<SettingsItemUiModel>)
        fun openSettingsDetail(itemUiModel: SettingsDetailUiModel)
        fun openConsentDetails(itemUiModel: ConsentDetailsUiModel)
        fun openLineSelector(itemUiModel: LineSelectorUiModel)
    }
}
