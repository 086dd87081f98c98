/*
 * Declares the presenter and view pair for the change-password screen. The presenter receives back
 * and change taps, new-password edits and rule checks. The view shows the rules and their title,
 * password errors and the thank-you result.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_password

import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface EditPasswordContract {

    interface Presenter : BaseContract.BasePresenter {
        fun onBackClicked()
        fun onChangeClicked()
        fun checkPasswordRules(newPassword: String)
        fun changePassword(oldPassword: String, newPassword: String)
        fun isPasswordValid(password: String): Boolean
        fun onNewPasswordChanged(password: String)
    }

    interface View : BaseContract.BaseView {
        fun showPasswordErrorAlert()
        fun showPasswordRulesTitle(title: String?)
        /**
         * The list is nullable, so implementations must handle a null rule list.
         */
        fun showPasswordRules(rulesPasswordUiModelList: List<RulesPasswordUiModel>?)
        fun showNewPasswordError()
        fun setPasswordRulesTitleVisibility(isVisible: Boolean)
        fun showThankYou(disableEditThankYouUiModel: DisableEditThankYouUiModel)
    }

}
