/*
 * Gson model of a checkout reply giving the transaction id, amount and recharge amount, all kept
 * as nullable strings as sent rather than parsed numbers.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class CheckoutResponseModel(
    @SerializedName("transactionId")
    var transactionId: String? = null,
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("rechargeAmount")
    var rechargeAmount: String? = null
) : BaseResponseModel()
