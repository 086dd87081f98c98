/*
 * Carries the year, span, month and bill number sent when asking for a bill PDF, under Italian
 * JSON keys.
 */
package it.tim.data.datasources.remote.dto.line.bills

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * Every field defaults to null, and Gson's default settings leave null fields out of the JSON.
 */
@Keep
data class DownloadBillPdfRequestDTO(
    @SerializedName("anno") val year: String? = null,
    @SerializedName("bimestre") val span: String? = null,
    @SerializedName("mese") val month: String? = null,
    @SerializedName("numeroFattura") val number: String? = null,
) : BaseRequestModel()
