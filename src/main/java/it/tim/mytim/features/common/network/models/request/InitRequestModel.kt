/*
 * Gson init request body. Fields left unset fall back to payment type CC, amount 0.00 and txOp
 * VERIFICATION; all are var, so callers may change them after building.
 */
package it.tim.mytim.features.common.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class InitRequestModel(
    @SerializedName("billAccntId") var billAccntId: String? = null,
    @SerializedName("paymentType") var paymentType: String = "CC",
    @SerializedName("callbackURL") var callbackURL: String? = null,
    @SerializedName("errorURL") var errorURL: String? = null,
    @SerializedName("notifyURL") var notifyURL: String? = null,
    @SerializedName("amount") var amount: String = "0.00",
    @SerializedName("txOp") var txOp: String = "VERIFICATION",
    @SerializedName("merId") var merId: String? = null,
) : BaseRequestModel() {
    /**
     * Sets billing id, merchant id and payment type; amount and txOp keep their defaults.
     */
    constructor(billingId: String?, merId: String?, paymentType: String) : this(
        billAccntId = billingId,
        merId = merId,
        paymentType = paymentType
    )

    /**
     * Same, but requires a non-null billing id and leaves merId null.
     */
    constructor(billingId: String, paymentType: String) : this(
        billAccntId = billingId,
        paymentType = paymentType
    )
}
