/*
 * Carries amount, rechargeAmount and transactionId as strings, so callers must parse any numbers
 * themselves; a missing key leaves its property null.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class InitTransactionResponseModel(
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("rechargeAmount")
    var rechargeAmount: String? = null,
    @SerializedName("transactionId")
    var transactionId: String? = null
) : BaseResponseModel()
