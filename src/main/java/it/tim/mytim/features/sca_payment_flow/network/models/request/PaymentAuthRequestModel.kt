/*
 * Models the JSON body of a payment authorization request, grouping 3-D Secure results,
 * transaction header and request, point-of-interaction info, buyer, payment instrument and order
 * as optional nested objects keyed by their @SerializedName values. Every field defaults to null,
 * so a caller fills only what applies, and Gson leaves null fields out of the output by default.
 * toString renders the whole model as that JSON.
 */
package it.tim.mytim.features.sca_payment_flow.network.models.request

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.Buyer
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.Pi
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.PoiInfo
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.TxHead
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.TxReq
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class PaymentAuthRequestModel(
    @SerializedName(
        value = "threeD",
    )
    var threeD: ThreeD? = null,
    @SerializedName(
        value = "txHead",
    )
    var txHead: TxHead? = null,
    @SerializedName(
        value = "txReq",
    )
    var txReq: TxReq? = null,
    @SerializedName(
        value = "poiInfo",
    )
    var poiInfo: PoiInfo? = null,
    @SerializedName(
        value = "buyer",
    )
    var buyer: Buyer? = null,
    @SerializedName(
        value = "pi",
    )
    var pi: Pi? = null,
    @SerializedName(
        value = "order",
    )
    var order:Order? = null
) : BaseRequestModel() {
    override fun toString(): String {
        return GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .toJson(this)
    }

    /**
     * Each ThreeD value is a plain string, sent as given with no checks here.
     */
    @Keep
    data class ThreeD(
        @SerializedName(
            value = "dsTransId",
        )

        var dsTransId: String? = null,
        @SerializedName(
            value = "xid",
        ) var xid: String? = null,
        @SerializedName(
            value = "authenticationValue",
        ) var authenticationValue: String? = null,
        @SerializedName(
            value = "eci",
        ) var eci: String? = null,
        @SerializedName(
            value = "authStatus",
        ) var authStatus: String? = null,
        @SerializedName(
            value = "enrStatus",
        ) var enrStatus: String? = null,
        @SerializedName(
            value = "protocolVersion",
        ) var protocolVersion: String? = null,
    )

    /**
     * invoiceNumber is a val, so it is fixed once built, unlike the var fields elsewhere.
     */
    @Keep
    data class Order(
        @SerializedName(
            value = "invoiceNumber",
        )
        val invoiceNumber: String? = null,
    )
}
