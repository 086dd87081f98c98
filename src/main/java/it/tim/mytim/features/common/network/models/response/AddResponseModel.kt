/*
 * Gson response to the add call: a payment id, a redirect URL and a txHead block with the
 * transaction result. Keys missing from the JSON stay null.
 */
package it.tim.mytim.features.common.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class AddResponseModel(
    @SerializedName("paymentId") val paymentId: String? = null,
    @SerializedName("redirectURL") val redirectURL: String? = null,
    @SerializedName("txHead") val txHead: TxHead? = null,
) : BaseResponseModel() {
    /**
     * Result header: result code, error text, merchant id and transaction id.
     */
    @Keep
    data class TxHead(
        @SerializedName("errDescription") val errDescription: String? = null,
        @SerializedName("merId") val merId: String? = null,
        @SerializedName("resultCode") val resultCode: String? = null,
        @SerializedName("txId") val txId: String? = null,
    )
}
