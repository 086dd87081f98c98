/*
 * Carries the details of a reported bill payment: bill number, amount, channel, emission date and
 * payment time.
 */
package it.tim.data.datasources.remote.dto.line.bills

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * The amount and emission date are sent as strings, and paymentTimestamp as a Long. Any field may
 * be null, and Gson drops null fields when it serializes.
 */
@Keep
data class ReportBillPaymentRequestDTO(
    @SerializedName("idFattura") val number: String? = null,
    @SerializedName("importoPagato") val paidAmount: String? = null,
    @SerializedName("canaleSegnalazione") val channel: String? = null,
    @SerializedName("dataEmissione") val emissionDate: String? = null,
    @SerializedName("paymentTimestamp") val paymentDate: Long? = null,
) : BaseRequestModel()
