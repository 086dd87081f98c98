/*
 * Declares the delete-account screen pair: the presenter exposes confirmDelete, and the view
 * answers by showing a thank-you screen built from a DisableEditThankYouUiModel.
 */
package it.tim.mytim.features.profile.sections.account.sections.delete_account

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface DeleteAccountContract {

    interface View : BaseContract.BaseView {
        fun showThankYou(
            thankYouUiModel: DisableEditThankYouUiModel
        )
    }

    interface Presenter : BaseContract.BasePresenter {
        fun confirmDelete()
    }
}
