/*
 * Models the JSON reply that describes automatic top-up settings, which Gson parses through the
 * SerializedName keys. The top-level lists hold thresholds and amounts as integers. The nested
 * TopUp holds one configured entry, whose threshold and amount arrive as strings, together with
 * its CreditCard. Every field is nullable with a null default, so missing keys stay null.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class GetAutoTopUpRespondeModel(

        @SerializedName("topupUnderThresholds") var topupUnderThresholds: List<Int>? = null,

        @SerializedName("topupUnderThresholdAmounts") var topupUnderThresholdAmounts: List<Int>? = null,

        @SerializedName("topup") var topup: TopUp? = null

) : BaseResponseModel() {

    /**
     * topupBeforeRenewalDay is a nullable Boolean, so a missing value (null) is distinct from
     * false.
     */
    @Keep
    data class TopUp(

            @SerializedName("ID") var iD: String? = null,

            @SerializedName("msisdn") var msisdn: String? = null,

            @SerializedName("topupUnderThreshold") var topupUnderThreshold: String? = null,

            @SerializedName("topupUnderThresholdAmount") var topupUnderThresholdAmount: String? = null,

            @SerializedName("topupBeforeRenewalDay") var topupBeforeRenewalDay: Boolean? = null,

            @SerializedName("creditCard") var creditCard: CreditCard? = null

    ) {

        /**
         * All card fields are strings, so the expiry month and year keep any leading zeros as
         * sent.
         */
        @Keep
        data class CreditCard(

                @SerializedName("pan") var pan: String? = null,

                @SerializedName("cvv") var cvv: String? = null,

                @SerializedName("expiryMonth") var expiryMonth: String? = null,

                @SerializedName("expiryYear") var expiryYear: String? = null

        )

    }

}
