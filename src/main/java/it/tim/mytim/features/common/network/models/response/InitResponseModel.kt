/*
 * Gson reads the init response into nested nullable models: a ResponseServer with a payment id, a
 * redirect URL and a TxHead holding the transaction result. Any JSON key that is missing stays
 * null.
 */
package it.tim.mytim.features.common.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class InitResponseModel(
    @SerializedName("responseServer")
    var responseServer: ResponseServer? = null
): BaseResponseModel() {

    @Keep
    data class ResponseServer(
        @SerializedName("paymentId")
        var paymentId: String? = null,
        @SerializedName("redirectURL")
        var redirectURL: String? = null,
        @SerializedName("txHead")
        var txHead: TxHead? = null
    )

    /**
     * resultCode is kept as a String, and errDescription holds the error text.
     */
    @Keep
    data class TxHead(
        @SerializedName("errDescription")
        var errDescription: String? = null,
        @SerializedName("merId")
        var merId: String? = null,
        @SerializedName("resultCode")
        var resultCode: String? = null,
        @SerializedName("txId")
        var txId: String? = null
    )
}
