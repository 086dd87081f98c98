/*
 * Parses a response whose only own field is a transaction identifier, left null when the JSON
 * omits it.
 */
package it.tim.mytim.features.bills.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class PayBillResponseModel(
    @SerializedName("transactionId") val transactionId: String? = null
) : BaseResponseModel()
