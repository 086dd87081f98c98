/*
 * Shared header presenter logic. It subscribes to the session's pending-notification stream on the
 * main thread and passes each value to the view. It also turns a bell tap into a request for the
 * view to open the notification center.
 */
package it.tim.mytim.common.header

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.core.BasePresenter
import timber.log.Timber

abstract class BaseHeaderPresenter<T : HeaderContract.View, K : BaseUiModel>(view: T, model: K) : BasePresenter<T, K>(view, model), HeaderContract.Presenter {

    override fun checkPendingNotifications() {
        // The subscription is kept in disposables; each call adds a new one, so every attach
        // subscribes again.
        disposables.add(sessionInteractor.pendingNotificationsAvailable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pendingNotificationAvailable ->
                    Timber.tag(TAG).e("Pending notifications available")

                    view?.setNotificationsAvailable(pendingNotificationAvailable)
                }, { error ->
                    Timber.tag(TAG).v(error)

                    // On error the view is told that no notifications are pending.
                    view?.setNotificationsAvailable(false)
                }))
    }

    override fun handleNotificationClick() {
        view?.openNotificationCenter()
    }

    companion object {
        private val TAG = BaseHeaderPresenter::class.java.simpleName
    }
}
