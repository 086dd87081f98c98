/*
 * Stands in for the remote notification center data source by returning canned responses. Each
 * method loads a response via loadMock, given a resource name and the DTO class to parse into.
 * Request arguments are ignored, so delete and mark-as-read always return the same stored
 * response, whatever ids are sent.
 */
package it.tim.mytim.features.notifications

import it.tim.data.datasources.remote.datasources.notifications.NotificationCenterDataSource
import it.tim.data.datasources.remote.dto.notifications.NotificationDTO
import it.tim.data.datasources.remote.dto.notifications.NotificationsListDTO
import it.tim.data.datasources.remote.dto.notifications.OperationRequestDTO
import it.tim.data.datasources.remote.dto.notifications.OperationResponseDTO
import it.tim.mytim.core.BaseMockImpl

internal class NotificationCenterMockImpl : BaseMockImpl(),
    NotificationCenterDataSource {

    override suspend fun deleteNotification(request: OperationRequestDTO): OperationResponseDTO =
        loadMock(
            "_api_co_notification_center_delete",
            OperationResponseDTO::class.java
        )

    override suspend fun markAsRead(request: OperationRequestDTO): OperationResponseDTO =
        loadMock(
            "_api_co_notification_center_read",
            OperationResponseDTO::class.java
        )

    /**
     * The preview and the list come from separate mock resources, so they can hold different data.
     */
    override suspend fun getPreview(): NotificationDTO =
        loadMock(
            "_api_co_notification_center_preview",
            NotificationDTO::class.java
        )

    override suspend fun getNotificationsList(): NotificationsListDTO =
        loadMock(
            "_api_co_notification_center_getList",
            NotificationsListDTO::class.java
        )
}
