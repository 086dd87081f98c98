/*
 * Wraps the notification array read from the JSON key "all"; the list is null if that key is
 * absent.
 */
package it.tim.data.datasources.remote.dto.notifications

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class NotificationsListDTO (
    @SerializedName("all")
    val notifications: List<NotificationDTO>? = null
)
