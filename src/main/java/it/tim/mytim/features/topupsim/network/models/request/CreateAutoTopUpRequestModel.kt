/*
 * Request body for creating an automatic top-up, serialized by Gson under the @SerializedName
 * keys. Every field, including the nested card, is nullable and defaults to null. @Keep stops code
 * shrinking from removing or renaming the classes, so reflective serialization still finds them.
 */
package it.tim.mytim.features.topupsim.network.models.request

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CreateAutoTopUpRequestModel(

    @SerializedName("msisdn")
    var msisdn: String? = null,

    @SerializedName("topupUnderThreshold")
    var topupUnderThreshold: Int? = null,

    @SerializedName("topupUnderThresholdAmount")
    var topupUnderThresholdAmount: Int? = null,

    @SerializedName("topupBeforeRenewalDay")
    var topupBeforeRenewalDay: Boolean? = null,

    @SerializedName("creditCard")
    var creditCard: CreditCard? = null

) {
    /**
     * Card details sent as the nested creditCard object; expiry month and year are plain strings,
     * so the caller sets their format.
     */
    @Keep
    data class CreditCard(
        @SerializedName("pan")
        var pan: String? = null,
        @SerializedName("cvv")
        var cvv: String? = null,
        @SerializedName("expiryMonth")
        var expiryMonth: String? = null,
        @SerializedName("expiryYear")
        var expiryYear: String? = null

    )

}
