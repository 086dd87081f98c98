/*
 * Links the notification center to the notifications repository and to the system notification
 * tray. Each change to a notification first removes its system notification, using the hash of its
 * string id as the integer id. Any error in that removal is swallowed, so the next step still
 * runs. Dismissing deletes the notification in the repository, deleteNotification marks it read
 * there, and markNotificationRead enqueues a background worker instead. The repository is injected
 * lazily and resolved on first use.
 */
package it.tim.mytim.features.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.notifications.AppNotificationsDataUiModel
import it.tim.domain.models.notifications.NotificationUIModel
import it.tim.domain.repositories.notifications.NotificationsCenterRepository
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.workers.MarkNotificationReadWorker
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

class NotificationCenterInteractor : SessionInteractor(), KoinComponent {
  private val notificationsRepositoryLazy: Lazy<NotificationsCenterRepository> = inject()

  private val repository get() = notificationsRepositoryLazy.value

  fun getNotifications(): Single<AppNotificationsDataUiModel> = repository.getNotifications()

  fun cancelNotificationSafely(id: String): Completable {
    // onErrorComplete turns a failed cancel into completion, so andThen in the callers always goes
    // on.
    return Completable.fromCallable {
      val manager = NotificationManagerCompat.from(get<Context>())
      manager.cancel(id.hashCode())
    }.onErrorComplete()
  }

  fun dismissNotification(notification: NotificationUIModel): Completable {
    return cancelNotificationSafely(notification.id)
      .andThen(repository.deleteNotifications(listOf(notification.id)))
  }

  /**
   * Despite the name, the repository call here marks the id as read rather than deleting it.
   */
  fun deleteNotification(id: String): Completable {
    return cancelNotificationSafely(id)
      .andThen(repository.markNotificationsRead(listOf(id)))
  }

  /**
   * The read is queued through MarkNotificationReadWorker instead of calling the repository
   * directly, and the chain is subscribed on the main scheduler.
   */
  fun markNotificationRead(notification: NotificationUIModel): Completable {
    val schedulerProvider: SchedulerProvider by inject()
    return cancelNotificationSafely(notification.id)
      .andThen(Completable.fromCallable {
        MarkNotificationReadWorker.enqueueMarkRead(get<Context>(), notification.id)
      })
      .subscribeOn(schedulerProvider.mainScheduler)
  }
}
