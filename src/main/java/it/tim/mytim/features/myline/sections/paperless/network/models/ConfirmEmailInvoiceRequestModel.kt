/*
 * Holds one optional address that Gson serializes under the key notificationMail, on top of
 * BaseRequestModel.
 */
package it.tim.mytim.features.myline.sections.paperless.network.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class ConfirmEmailInvoiceRequestModel(@SerializedName("notificationMail") val notificationMail: String? = null) :
    BaseRequestModel()
