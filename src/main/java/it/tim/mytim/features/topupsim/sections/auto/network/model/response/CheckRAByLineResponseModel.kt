/*
 * Models a JSON response that Gson turns into one optional arActive object, which bundles an offer
 * code, a service number and nested blocks for recharge credit, predictive setting, payment
 * details and monthly threshold. All classes have defaults for every constructor parameter, so
 * Kotlin gives them a no-arg constructor and the false defaults hold when a key is missing. An
 * explicit JSON null still overwrites them with null. The is…Default helpers collapse both cases
 * to false, so callers should read flags through them rather than the raw Boolean? fields.
 */
package it.tim.mytim.features.topupsim.sections.auto.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class CheckRAByLineResponseModel(
        @SerializedName("arActive")
        var arActive: ArActive? = null
) : BaseResponseModel() {
    @Keep
    data class ArActive(
            @SerializedName("codiceOfferta")
            var codiceOfferta: String? = null,
            @SerializedName("oldService")
            var isOldService: Boolean? = false,
            @SerializedName("rechargeCredit")
            var rechargeCredit: RechargeCredit? = null,
            @SerializedName("predictive")
            var predictive: Predictive? = null,
            @SerializedName("paymentInfo")
            var paymentInfo: PaymentInfo? = null,
            @SerializedName("serviceNumber")
            var serviceNumber: String? = null,
            @SerializedName("monthlyThreshold")
            var monthlyThreshold: MonthlyThreshold? = null
    ) {
        /**
         * For example, {"oldService": null} leaves isOldService null and this returns false, and
         * {"oldService": true} returns true.
         */
        fun isOldServiceDefault(): Boolean =
                this.isOldService ?: false
    }

    /**
     * amount is kept as the raw string from the JSON, and nothing here parses it or checks that it
     * is numeric.
     */
    @Keep
    data class MonthlyThreshold(
            @SerializedName("amount")
            var amount: String? = null,
            @SerializedName("edit")
            var isEdit: Boolean? = false
    ) {
        fun isEditDefault(): Boolean =
                this.isEdit ?: false
    }

    /**
     * Payment fields are independent nullable strings, so any combination of them may be present.
     */
    @Keep
    data class PaymentInfo(
            @SerializedName("edit")
            var isEdit: Boolean? = false,
            @SerializedName("billingID")
            var billingID: String? = null,
            @SerializedName("emailPaypal")
            var emailPaypal: String? = null,
            @SerializedName("cdc")
            var cdc: String? = null,
            @SerializedName("paymentMethod")
            var paymentMethod: String? = null
    ) {
        fun isEditDefault(): Boolean =
                this.isEdit ?: false
    }

    @Keep
    data class Predictive(
            @SerializedName("edit")
            var isEdit: Boolean? = false,
            @SerializedName("flagPredictive")
            var flagPredictive: String? = null
    ) {
        fun isEditDefault(): Boolean =
                this.isEdit ?: false
    }

    /**
     * amount and threshold stay unparsed strings, like MonthlyThreshold.amount.
     */
    @Keep
    data class RechargeCredit(
            @SerializedName("edit")
            var isEdit: Boolean? = false,
            @SerializedName("amount")
            var amount: String? = null,
            @SerializedName("threshold")
            var threshold: String? = null
    ) {
        fun isEditDefault(): Boolean =
                this.isEdit ?: false
    }
}
