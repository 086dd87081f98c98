/*
 * Declares the MVP pair for the email picker: the presenter loads email apps, and the view
 * displays them.
 */
package it.tim.mytim.shared.view.mailpicker

import it.tim.domain.models.mailpicker.EmailAppItem
import it.tim.mytim.core.BaseContract

interface EmailPickerDialogContract {

    interface View : BaseContract.BaseView {
        fun showEmailApps(items: List<EmailAppItem>)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun loadEmailApps()
    }
}
