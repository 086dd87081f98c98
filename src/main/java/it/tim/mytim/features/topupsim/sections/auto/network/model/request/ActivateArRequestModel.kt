/*
 * Request body for activating an automatic top-up, serialized by Gson. The top-level model holds
 * payment details and auto-recharge settings, and the settings hold credit and threshold
 * sub-objects. Every field is a nullable var that defaults to null, so callers can start empty and
 * fill fields in any order.
 */
package it.tim.mytim.features.topupsim.sections.auto.network.model.request

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class ActivateArRequestModel(
    @SerializedName("paymentMethod")
    var paymentMethod: PaymentMethod? = null,
    @SerializedName("autoRechargeData")
    var autoRechargeData: AutoRechargeData? = null,
    @SerializedName("serviceOrigin")
    var serviceOrigin: String? = null,
    @SerializedName("productIdL0")
    var productIdL0: String? = null,
    @SerializedName("offerId")
    var offerId: String? = null,
    @SerializedName("id")
    var id: String? = null,

    ) : BaseRequestModel() {



    /**
     * flagPredictive is a String rather than a Boolean, so its JSON value is whatever text the
     * caller sets.
     */
    @Keep
    data class AutoRechargeData(

        @SerializedName("flagPredictive") var flagPredictive: String? = null,
        @SerializedName("rechargeCreditData") var rechargeCreditData: RechargeCreditData? = null,
        @SerializedName("modifyThresholdData") var modifyThresholdData: ModifyThresholdData? = null,


        )

    @Keep
    data class ModifyThresholdData(

        @SerializedName("monthlyThreshold") var monthlyThreshold: String? = null


    )

    @Keep
    data class PaymentMethod(

        @SerializedName("traceChainId") var traceChainId: String? = null,
        @SerializedName("merCustId") var merCustId: String? = null,
        @SerializedName("billingID") var billingID: String? = null,
        @SerializedName("paymentType") var paymentType: String? = null


    )

    /**
     * The amount and threshold are Strings, so this model does no numeric parsing or formatting of
     * them.
     */
    @Keep
    data class RechargeCreditData(

        @SerializedName("amountNew") var amountNew: String? = null,
        @SerializedName("thresholdNew") var thresholdNew: String? = null


    )

}
