/*
 * Request body with three optional strings serialized by Gson; @JvmOverloads lets Java callers
 * pass only leading arguments, the rest defaulting to null.
 */
package it.tim.mytim.features.myline.sections.paperless.network.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class ConfirmMailInvoiceRequestModel @JvmOverloads constructor(
    @SerializedName("mailDelivery") val mailDelivery: String? = null,
    @SerializedName("mainEmail") val mainEmail: String? = null,
    @SerializedName("pdfAttachment") var pdfAttachment: String? = null
) : BaseRequestModel()
