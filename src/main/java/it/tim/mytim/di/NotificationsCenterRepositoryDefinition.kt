/*
 * Assembles a NotificationsCenterRepositoryImpl from the calling Koin scope, using a named
 * notification data source, the StringsManager and the scheduler provider.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.notifications.NotificationCenterDataSource
import it.tim.data.repositories.notifications.NotificationsCenterRepositoryImpl
import it.tim.domain.repositories.notifications.NotificationsCenterRepository
import it.tim.mytim.utils.StringsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object NotificationsCenterRepositoryDefinition {

    fun Scope.createNotificationsCenterRepository(params: ParametersHolder): NotificationsCenterRepository =
        NotificationsCenterRepositoryImpl(
            notificationsDataSource = get<NotificationCenterDataSource>(named("app_notification_center_data_source")),
            stringsManager = get<StringsManager>(),
            schedulerProvider = get<SchedulerProvider>()
        )
}
