/*
 * Declares the notification center: fetch all notifications, mark or delete them by a list of ids,
 * and read the next notification.
 */
package it.tim.domain.repositories.notifications

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import it.tim.domain.models.notifications.AppNotificationUiModel
import it.tim.domain.models.notifications.AppNotificationsDataUiModel

interface NotificationsCenterRepository {
    fun getNotifications() : Single<AppNotificationsDataUiModel>
    /**
     * Takes a list, so several ids are marked in one Completable call.
     */
    fun markNotificationsRead(id: List<String>) : Completable
    fun deleteNotifications(id: List<String>) : Completable
    /**
     * A Maybe can complete empty when there is no next notification, so subscribers must handle
     * that case.
     */
    fun getNextNotification() : Maybe<AppNotificationUiModel>

}
