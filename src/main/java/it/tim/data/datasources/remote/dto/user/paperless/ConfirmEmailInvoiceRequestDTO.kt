/*
 * Request body carrying one notification email address, written to JSON under the notificationMail
 * key.
 */
package it.tim.data.datasources.remote.dto.user.paperless

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class ConfirmEmailInvoiceRequestDTO(
    @SerializedName("notificationMail")
    val notificationMail: String? = null
) : BaseRequestModel()
