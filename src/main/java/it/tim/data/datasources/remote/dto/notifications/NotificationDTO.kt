/*
 * Gson maps a JSON notification object onto this class through its Italian-named keys. Every
 * property is nullable and defaults to null, so a key that is missing from the payload leaves its
 * property null rather than failing.
 */
package it.tim.data.datasources.remote.dto.notifications

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class NotificationDTO(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("categoria")
    val category: String? = null,
    @SerializedName("ordineCategoria")
    val categoryOrder: String? = null,
    @SerializedName("titolo")
    val title: String? = null,
    @SerializedName("testo")
    val text: String? = null,
    @SerializedName("lineaOggettoNotifica")
    val msisdn: String? = null,
    @SerializedName("dateTime")
    val sentTimestamp: String? = null,
    @SerializedName("dataNotificaLetta")
    val readTimestamp: String? = null,
    @SerializedName("notificaLetta")
    val read: Boolean? = null,
    @SerializedName("actionApp")
    val deeplink: String? = null,
    @SerializedName("labelAction")
    val actionLabel: String? = null,
    @SerializedName("priorita")
    val priority: String? = null,
) : NotificationDataDTO
