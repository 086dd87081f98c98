/*
 * Base controller for screens that show the shared header. It routes the header view's search
 * events to the home screen and bell taps to the presenter. The presenter answers a bell tap by
 * calling back openNotificationCenter, which logs a tracking action and pushes the notification
 * center. Each time the view attaches, the presenter is asked to check again for pending
 * notifications.
 */
package it.tim.mytim.common.header

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.extensions.pushToRouter
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.notifications.NotificationCenterController
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.view.MyTimHeaderView

abstract class BaseHeaderController<T : HeaderContract.Presenter, K : BaseUiModel, V : ViewBinding>(args: Bundle? = null) : MyTIMController<T, K, V>(args), HeaderContract.View,
    MyTimHeaderView.SearchEventListener, MyTimHeaderView.NotificationListener {

    override fun onNotificationClick() {
        presenter?.handleNotificationClick()
    }

    override fun onSearchEvent(transitionName: String?) {
        // When homeController is null the search event is dropped.
        homeController?.openAppSearch(transitionName)
    }

    override fun openNotificationCenter() {
        TrackingManager.dispatchAction(
            "clickAction",
            "centro notifiche",
            mutableMapOf("buttonName" to "campanella")
        )

        pushToRouter(NotificationCenterController.create(), "NOTIFICATIONS_CENTER")
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter?.checkPendingNotifications()
    }
}
