/*
 * Exposes the suspending notification-center data source to the domain layer as RxJava types. Each
 * call runs inside a callable that blocks until the data source replies and is subscribed on the
 * IO scheduler. The two read methods then switch to the main scheduler and map the DTOs to UI
 * models there. Reads turn a NetworkException with code ERR_003 into an empty result, while
 * mark-read and delete turn a null reply into a NetworkException with the default error.
 */
package it.tim.data.repositories.notifications

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.notifications.NotificationCenterDataSource
import it.tim.data.datasources.remote.dto.notifications.EmptyNotificationDTO
import it.tim.data.datasources.remote.dto.notifications.NotificationDataDTO
import it.tim.data.datasources.remote.dto.notifications.NotificationsListDTO
import it.tim.data.datasources.remote.dto.notifications.OperationRequestDTO
import it.tim.data.extensions.toAppNotificationUiModel
import it.tim.data.extensions.toNotificationsDataUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.notifications.AppNotificationUiModel
import it.tim.domain.models.notifications.AppNotificationsDataUiModel
import it.tim.domain.repositories.notifications.NotificationsCenterRepository
import it.tim.mytim.utils.StringsManager
import kotlinx.coroutines.runBlocking

internal class NotificationsCenterRepositoryImpl(
    private val notificationsDataSource: NotificationCenterDataSource,
    private val schedulerProvider: SchedulerProvider,
    private val stringsManager: StringsManager,
) : NotificationsCenterRepository {
    override fun getNextNotification(): Maybe<AppNotificationUiModel> {
        // A missing preview is mapped to the empty notification placeholder
        return Maybe.fromCallable<NotificationDataDTO> {
            // runBlocking holds the IO thread chosen by subscribeOn until the preview arrives, so
            // on success the Maybe always emits a value and never completes empty.
            runBlocking { notificationsDataSource.getPreview() } ?: EmptyNotificationDTO
        }
            .onErrorResumeNext { throwable: Throwable ->
                val response = (throwable as? NetworkException)?.response
                // Only a NetworkException with code ERR_003 completes the Maybe empty; any other
                // throwable, including one with no response, is passed on unchanged.
                if (response?.code == "ERR_003") Maybe.empty() else Maybe.error(throwable)
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toAppNotificationUiModel() }
    }

    override fun markNotificationsRead(id: List<String>): Completable {
        // The callable's return value is discarded, and completion is signalled on the IO thread
        // because no observeOn follows.
        return Completable.fromCallable {
            runBlocking { notificationsDataSource.markAsRead(OperationRequestDTO(id)) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun getNotifications(): Single<AppNotificationsDataUiModel> {
        return Single.fromCallable {
            runBlocking { notificationsDataSource.getNotificationsList() }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
            .onErrorResumeNext { throwable: Throwable ->
                val response = (throwable as? NetworkException)?.response
                // ERR_003 yields an empty NotificationsListDTO, which the map below still converts
                // with stringsManager, so subscribers receive an empty model instead of an error.
                if (response?.code == "ERR_003") Single.just(NotificationsListDTO()) else Single.error(
                    throwable
                )
            }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toNotificationsDataUiModel(stringsManager) }
    }

    override fun deleteNotifications(id: List<String>): Completable {
        // Follows the same flow as markNotificationsRead, but sends the ids to the delete call.
        return Completable.fromCallable {
            runBlocking { notificationsDataSource.deleteNotification(OperationRequestDTO(id)) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

}
