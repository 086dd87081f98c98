/*
 * Gson response model for a checkout result, where the transaction id and both amounts arrive as
 * optional strings.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class CheckoutResponseDTO(
    @SerializedName("transactionId")
    var transactionId: String? = null,

    @SerializedName("amount")
    var amount: String? = null,

    @SerializedName("rechargeAmount")
    var rechargeAmount: String? = null
) : BaseResponseModel()
