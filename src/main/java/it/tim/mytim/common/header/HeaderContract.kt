/*
 * Header contract: the presenter checks pending notifications and handles bell taps, while the
 * view shows whether any are available and opens the notification center.
 */
package it.tim.mytim.common.header

import it.tim.mytim.core.BaseContract

interface HeaderContract {

    interface View : BaseContract.BaseView {
        fun setNotificationsAvailable(available: Boolean)
        fun openNotificationCenter()
    }

    interface Presenter : BaseContract.BasePresenter {
        fun checkPendingNotifications()
        fun handleNotificationClick()
    }
}
