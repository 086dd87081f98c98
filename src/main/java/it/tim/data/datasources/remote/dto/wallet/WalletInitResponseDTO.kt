/*
 * Gson-mapped reply that nests a payment id, a redirect URL and a transaction header with result
 * code, error description and ids; callers reach the header through responseServer and then
 * txHead, checking for null at each step.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class WalletInitResponseDTO(
    @SerializedName("responseServer")
    var responseServer: ResponseServerDTO? = null
) : BaseResponseModel() {

    @Keep
    data class ResponseServerDTO(
        @SerializedName("paymentId")
        var paymentId: String? = null,
        @SerializedName("redirectURL")
        var redirectURL: String? = null,
        @SerializedName("txHead")
        var txHead: TxHeadDTO? = null
    )

    /**
     * Every field defaults to null, so a key missing from the JSON is read as null rather than
     * failing the parse.
     */
    @Keep
    data class TxHeadDTO(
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
