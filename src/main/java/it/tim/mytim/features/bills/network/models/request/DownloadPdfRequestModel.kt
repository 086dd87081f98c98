/*
 * Holds four optional string fields that Gson maps to and from JSON under each SerializedName key,
 * added to BaseRequestModel.
 */
package it.tim.mytim.features.bills.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * Every field defaults to null, so a caller can set only the ones a request needs, such as
 * numeroFattura alone.
 */
@Keep
data class DownloadPdfRequestModel(
    @SerializedName("anno")
    val anno: String? = null,
    @SerializedName("bimestre")
    val bimestre: String? = null,
    @SerializedName("mese")
    val mese: String? = null,
    @SerializedName("numeroFattura")
    val numeroFattura: String? = null
): BaseRequestModel()
