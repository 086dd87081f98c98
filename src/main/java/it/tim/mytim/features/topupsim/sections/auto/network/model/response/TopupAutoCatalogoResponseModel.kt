/*
 * Models the auto top-up catalogue reply as Gson reads it. It holds one offer's codes and
 * deactivation flags, four option groups that each pair a list of allowed string values with a
 * default, and payment methods split by renewal and activation. Every property is nullable and
 * defaults to null, so keys missing from the JSON stay null and callers must check each one.
 */
package it.tim.mytim.features.topupsim.sections.auto.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class TopupAutoCatalogoResponseModel(
    @SerializedName("dbssOfferCode")
    var dbssOfferCode: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("flagDisattivabile")
    var flagDisattivabile: String? = null,

    @SerializedName("tipoDisattivazione")
    var tipoDisattivazione: String? = null,

    @SerializedName("rechargeThreshold")
    var rechargeThreshold: RechargeThreshold? = null,

    @SerializedName("monthlyThreshold")
    var monthlyThreshold: MonthlyThreshold? = null,

    @SerializedName("predictiveFlag")
    var predictiveFlag: PredictiveFlag? = null,

    @SerializedName("avalaiblePaymentMethods")
    var availablePaymentMethods : AvalaiblePaymentMethods? = null,

    @SerializedName("avalaibleAmounts")
    var availableAmounts: AvalaibleAmounts? = null,

    @SerializedName("productIdL0")
    var productIdL0: String? = null,

    @SerializedName("offerIdL0")
    var offerIdL0: String? = null,

    @SerializedName("ginoOfferCode")
    var ginoOfferCode: String? = null

) : BaseResponseModel() {

    /**
     * Payment methods arrive as plain strings, listed separately for renewal and for activation.
     */
    @Keep
    data class AvalaiblePaymentMethods (

        @SerializedName("renewal")
        val renewal : List<String>? = null,

        @SerializedName("activation")
        val activation : List<String>? = null
    )
    /**
     * Shares its shape with PredictiveFlag, RechargeThreshold and AvalaibleAmounts, and none of
     * these classes converts the strings to other types.
     */
    @Keep
    data class MonthlyThreshold (

        @SerializedName("domainValue")
        val domainValue : List<String>? = null,

        @SerializedName("defaultValue")
        val defaultValue : String? = null
    )

    @Keep
    data class PredictiveFlag (

        @SerializedName("domainValue")
        val domainValue : List<String>? = null,

        @SerializedName("defaultValue")
        val defaultValue : String? = null
    )

    @Keep
    data class RechargeThreshold (

        @SerializedName("domainValue")
        val domainValue : List<String>? = null,

        @SerializedName("defaultValue")
        val defaultValue : String? = null
    )

    /**
     * defaultValue is a separate field, so nothing here ensures it appears in domainValue.
     */
    @Keep
    data class AvalaibleAmounts (

        @SerializedName("domainValue")
        val domainValue: List<String>? = null,

        @SerializedName("defaultValue")
        val defaultValue: String? = null
    )
}
