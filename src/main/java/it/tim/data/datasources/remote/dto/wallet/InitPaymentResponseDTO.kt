/*
 * Models the reply to a payment-start request. Gson fills the top-level fields and nests the
 * txHead object into TxtHeadDTO. Any key missing from the JSON leaves its field null.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * The property txtHead is read from the JSON key txHead, so the annotation, not the property name,
 * sets the mapping.
 */
@Keep
class InitPaymentResponseDTO(
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("invoiceNumber")
    var invoiceNumber: String? = null,
    @SerializedName("paymentId")
    var paymentId: String? = null,
    @SerializedName("redirectURL")
    var redirectURL: String? = null,
    @SerializedName("txHead")
    var txtHead: TxtHeadDTO? = null
) : BaseResponseModel() {
    /**
     * Result block of the reply, with a result code, error text and ids, each nullable.
     */
    @Keep
    data class TxtHeadDTO(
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
