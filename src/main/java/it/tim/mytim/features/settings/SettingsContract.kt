/*
 * Declares the presenter and view contract for the settings screen: the presenter resolves
 * deeplinks and loads or opens items, and the view shows the client ID, the item list and one
 * item's detail.
 */
package it.tim.mytim.features.settings

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailUiModel

interface SettingsContract {

    interface Presenter: BaseContract.BasePresenter {
        fun resolveDeeplink(deeplink: String?): String?
        fun loadData()
        fun openSettingsItem(type: Int, index: Int)
        fun openSubsection(subsection: String?)
    }

    interface View: BaseContract.BaseView {
        fun showClientId(clientID: String)
        fun showItems(items: List<SettingsItemUiModel>)
        fun showDetail(itemUiModel: SettingsDetailUiModel)
    }
}
