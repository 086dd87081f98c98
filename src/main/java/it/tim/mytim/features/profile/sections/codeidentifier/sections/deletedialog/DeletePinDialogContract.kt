/*
 * Defines the view and presenter roles of the delete-PIN dialog; the presenter exposes only two
 * tracking calls.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.deletedialog

import it.tim.mytim.core.BaseContract

interface DeletePinDialogContract {
    interface View : BaseContract.BaseView {

    }

    interface Presenter : BaseContract.BasePresenter {
        fun trackDeleteAccess()
        fun trackDeleteConfirm()
    }
}
