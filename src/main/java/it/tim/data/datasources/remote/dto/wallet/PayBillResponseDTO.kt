/*
 * Response body of the bill payment call, holding only a nullable transactionId on top of
 * BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class PayBillResponseDTO(
    @SerializedName("transactionId") val transactionId: String? = null
) : BaseResponseModel()
