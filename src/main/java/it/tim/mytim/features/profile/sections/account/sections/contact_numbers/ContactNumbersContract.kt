/*
 * Declares the screen's view and presenter roles: the presenter loads contact numbers and handles
 * a change request, while the view shows the list, toggles the change button and opens editing.
 */
package it.tim.mytim.features.profile.sections.account.sections.contact_numbers

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.EditContactLineUiModel

interface ContactNumbersContract {

    interface View : BaseContract.BaseView {
        fun setChangeContactVisible(show: Boolean)
        fun showContactNumbers(itemList: List<ProfileContactNumberItemUiModel>)
        fun openEditContactLine(uiModel: EditContactLineUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadContactNumbers()
        fun changeContact()
    }
}
