/*
 * Gson-mapped transaction request: each nullable field serializes under the same JSON name, and
 * @Keep stops shrinking tools from removing or renaming the class.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TxReq(
        @SerializedName("txOp")
        var txOp: String? = null,
        @SerializedName("amount")
        var amount: Amount? = null,
        @SerializedName("traceChainId")
        var traceChainId: String? = null,
        @SerializedName("txIndicatorType")
        var txIndicatorType: String? = null
)
