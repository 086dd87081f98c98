/*
 * Holds four optional string fields that Gson maps to JSON under each SerializedName key, added to
 * BaseRequestModel.
 */
package it.tim.mytim.features.bills.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * importoPagato and dataEmissione are plain strings, so any number or date format must already be
 * applied by the caller before the object is sent.
 */
@Keep
data class NotificaPagamentoRequestModel(
    @SerializedName("idFattura")
    val idFattura: String? = null,
    @SerializedName("importoPagato")
    val importoPagato: String? = null,
    @SerializedName("canaleSegnalazione")
    val canaleSegnalazione: String? = null,
    @SerializedName("dataEmissione")
    val dataEmissione: String? = null
): BaseRequestModel()
