/*
 * Declares the screen contract for the settings detail feature: the commands and state the View
 * exposes, and the user and lifecycle events the Presenter handles.
 */
package it.tim.mytim.features.settings.sections.settingsdetail

import android.content.Context

import it.tim.mytim.core.BaseContract

interface SettingsDetailContract{

    /**
     * Besides commands, the View exposes isSwitchChecked and items as readable properties, so its
     * current state can be queried rather than only pushed to it.
     */
    interface View : BaseContract.BaseView {
        fun hideProgress()
        fun showTouchIdConfirmButton()
        fun setTitle(title: String)
        fun showConfirmation()
        fun hideConfirmation()
        fun showItems(items: List<SettingsDetailItemUiModel>)
        override fun getContext(): Context?
        val isSwitchChecked: Boolean
        fun setSwitchEnabled(value: Boolean)
        val items: List<SettingsDetailItemUiModel>
        fun goBack()
        fun showSaveError()
        fun showSaveSuccess()
    }

    interface Presenter : BaseContract.BasePresenter {
        fun onViewCreated()
        fun onAllLinesToggled(new: Boolean)
        fun onDetailResumed()
        fun onPushSwitchChanged(value: Boolean)
        fun onSaveClicked()
        fun loadSettings()
    }

}
