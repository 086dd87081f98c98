/*
 * Declares the Retrofit calls for the notification center: a preview, the full list, and marking a
 * notification read or deleting it. The interface is internal, so only its own module can use it.
 */
package it.tim.data.datasources.remote.datasources.notifications

import it.tim.data.datasources.remote.dto.notifications.NotificationDTO
import it.tim.data.datasources.remote.dto.notifications.NotificationsListDTO
import it.tim.data.datasources.remote.dto.notifications.OperationRequestDTO
import it.tim.data.datasources.remote.dto.notifications.OperationResponseDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

internal interface NotificationCenterDataSource {

    /**
     * A suspend call with a body return type throws on a non-2xx response instead of returning an
     * error DTO.
     */
    @GET("api/co/notification/center/preview")
    suspend fun getPreview(): NotificationDTO

    @GET("api/co/notification/center/getList")
    suspend fun getNotificationsList(): NotificationsListDTO

    /**
     * Read and delete share one request and response type, so the same request shape picks the
     * target for both.
     */
    @POST("api/co/notification/center/read")
    suspend fun markAsRead(@Body request: OperationRequestDTO): OperationResponseDTO

    @POST("api/co/notification/center/delete")
    suspend fun deleteNotification(@Body request: OperationRequestDTO): OperationResponseDTO
}
