/*
 * Maps the reply to a reported bill payment, giving the line number and the customer reference.
 */
package it.tim.data.datasources.remote.dto.line.bills

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Both fields stay null when the JSON omits them.
 */
@Keep
data class ReportBillPaymentResponseDTO(
    @SerializedName("numLinea") val lineNumber: String? = null,
    @SerializedName("rifCliente") val customer: String? = null,
) : BaseResponseModel()
