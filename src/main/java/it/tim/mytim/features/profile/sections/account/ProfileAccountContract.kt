/*
 * Defines the presenter and view pair for the account section of the profile. The view forwards
 * user actions to the presenter, such as a selected item type or a refresh. The presenter answers
 * by handing the view nullable UI models that open each sub-screen or fill the item list.
 */
package it.tim.mytim.features.profile.sections.account

import it.tim.domain.models.profile.ProfileItemUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.profile.sections.account.sections.contact_numbers.ContactNumbersUiModel
import it.tim.mytim.features.profile.sections.account.sections.delete_account.DeleteAccountUiModel
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.EditContactLineUiModel
import it.tim.mytim.features.profile.sections.account.sections.edit_password.EditPasswordUiModel
import it.tim.mytim.features.profile.sections.account.sections.edit_username.EditUsernameUiModel

interface ProfileAccountContract {
    interface Presenter : BaseContract.BasePresenter {
        fun showRecoveryNumberEdit()
        fun showPasswordEdit()
        fun loadProfile()
        fun onItemSelected(type: String)
        fun refreshData()
    }

    interface View : BaseContract.BaseView {
        fun showEditUsername(model: EditUsernameUiModel?)
        fun showContactNumbers(contactNumberUiModel: ContactNumbersUiModel?)
        fun showEditContactLine(uiModel: EditContactLineUiModel?)
        fun showEditPassword(model: EditPasswordUiModel?)
        /**
         * Hides or reveals the content without removing it from the layout; the controller does
         * this through alpha.
         */
        fun setContentHidden(hide: Boolean)
        fun showDeleteAccount(model: DeleteAccountUiModel?)
        fun showProfileItems(profileItemUiModelList: MutableList<ProfileItemUiModel>?)
    }
}
