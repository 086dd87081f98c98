/*
 * Declares the line selector screen's two sides: the presenter loads and selects lines and
 * resolves deep-link subsections, while the view shows lines and opens settings or consent
 * details.
 */
package it.tim.mytim.features.profile.lineselector

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsUiModel
import it.tim.mytim.features.profile.lineselector.adapter.LineUiModel
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailUiModel

interface LineSelectorContract {

    interface View : BaseContract.BaseView {
        fun showLines(list: List<LineUiModel>)
        fun openSettingsDetail(itemUiModel: SettingsDetailUiModel)
        fun openConsentDetail(model: ConsentDetailsUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        /**
         * May return null, and the controller then opens nothing.
         */
        fun parseSubsection(deeplink: String?): String?
        fun openSubsection(subsection: String)
        fun loadLines()
        fun selectLine(line: String)
    }
}
