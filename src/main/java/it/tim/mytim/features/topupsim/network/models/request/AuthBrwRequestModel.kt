/*
 * Describes the JSON body of a request as a tree of Gson-mapped classes. The outer data class
 * holds scalar transaction fields plus nested objects for the addresses, buyer contact data,
 * account history, merchant risk flags and the amount. Every serialized property is a nullable var
 * with a default, so a caller can build an empty instance and fill in only the fields it needs
 * before serialization. Each @SerializedName fixes the JSON key apart from the Kotlin name. The
 * ...Default getters give non-null Int readings of the counters.
 */
package it.tim.mytim.features.topupsim.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.model.Pi
import it.tim.mytim.network.models.request.NetsBaseRequestModel

@Keep
data class AuthBrwRequestModel(
    @SerializedName("authNotifyURL") var authNotifyURL: String? = null,
    @SerializedName("merchantRiskIndicator") var merchantRiskIndicator: MerchantRiskIndicator? = null,
    @SerializedName("cardHolderAcctInfo") var cardHolderAcctInfo: CardHolderAcctInfo? = null,
    @SerializedName("billingAddress") var billingAddress: BillingAddress? = null,
    @SerializedName("destinationAddress") var destinationAddress: DestinationAddress? = null,
    @SerializedName("buyer") var buyer: Buyer? = null,
    @SerializedName("transType") var transType: String? = null,
    @SerializedName("recurringFrequency") var recurringFrequency: Int? = null,
    @SerializedName("recurringExpiryDate") var recurringExpiryDate: String? = null,
    @SerializedName("threeDSRequestorAuthenticationIndicator") var threeDSRequestorAuthenticationIndicator: String? = null,
    @SerializedName("threeDSRequestorChallengeIndicator") var threeDSRequestorChallengeIndicator: String? = null,
    @SerializedName("purchaseInstalData") var purchaseInstalData: Int? = null,
    @SerializedName("purchaseDate") var purchaseDate: String? = null,
    @SerializedName("amount") var amount: Amount? = null,
    @SerializedName("pi") var pi: Pi? = null,
    @SerializedName("messageCategory") var messageCategory: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("txId") var txId: String? = null,
    @SerializedName("merId") var merId: String? = null
) : NetsBaseRequestModel() {
    // Has the same keys as BillingAddress but is a separate type, so one cannot be passed where
    // the other is expected without copying the fields across.
    @Keep
    class DestinationAddress(
        @SerializedName("stateCode") var stateCode: String? = null,
        @SerializedName("postalCode") var postalCode: String? = null,
        @SerializedName("street3") var street3: String? = null,
        @SerializedName("street2") var street2: String? = null,
        @SerializedName("street") var street: String? = null,
        @SerializedName("countryCode") var countryCode: String? = null,
        @SerializedName("city") var city: String? = null
    )

    // giftCardCount starts at 0 rather than null, so a freshly built instance carries a count of
    // zero unless the caller sets it to null.
    @Keep
    class MerchantRiskIndicator(
        @SerializedName("shipIndicator") var shipIndicator: String? = null,
        @SerializedName("reorderItemsIndicator") var reorderItemsIndicator: String? = null,
        @SerializedName("preOrderPurchaseIndicator") var preOrderPurchaseIndicator: String? = null,
        @SerializedName("preOrderDate") var preOrderDate: String? = null,
        @SerializedName("giftCardCount") var giftCardCount: Int? = 0,
        @SerializedName("giftCardAmount") var giftCardAmount: GiftCardAmount? = null,
        @SerializedName("deliveryTimeframe") var deliveryTimeframe: String? = null,
        @SerializedName("deliveryEmail") var deliveryEmail: String? = null,

        ) {
        /**
         * Reads a null giftCardCount as 0, so null gives 0 and 3 gives 3. It has no backing field,
         * so Gson's field-based serialization never writes it as a key.
         */
        val giftCardCountDefault: Int
            get() = giftCardCount ?: 0
    }

    // The four Int counters default to 0, while every indicator and date string defaults to null.
    // A new instance therefore holds zero counts but no indicator or date values.
    @Keep
    class CardHolderAcctInfo(
        @SerializedName("paymentAccIndicator") var paymentAccIndicator: String? = null,
        @SerializedName("paymentAccAgeDate") var paymentAccAgeDate: String? = null,
        @SerializedName("suspiciousAccActivity") var suspiciousAccActivity: String? = null,
        @SerializedName("provisionAttemptsDay") var provisionAttemptsDay: Int? = 0,
        @SerializedName("txnActivityYear") var txnActivityYear: Int? = 0,
        @SerializedName("txnActivityDay") var txnActivityDay: Int? = 0,
        @SerializedName("destinationNameIndicator") var destinationNameIndicator: String? = null,
        @SerializedName("destinationAddressUsageIndicator") var destinationAddressUsageIndicator: String? = null,
        @SerializedName("destinationAddressUsageDate") var destinationAddressUsageDate: String? = null,
        @SerializedName("nbPurchaseAccount") var nbPurchaseAccount: Int? = 0,
        @SerializedName("chAccPwChangeIndicator") var chAccPwChangeIndicator: String? = null,
        @SerializedName("chAccPwChangeDate") var chAccPwChangeDate: String? = null,
        @SerializedName("chAccChangeIndicator") var chAccChangeIndicator: String? = null,
        @SerializedName("chAccChangeDate") var chAccChangeDate: String? = null,
        @SerializedName("chAccAgeIndicator") var chAccAgeIndicator: String? = null,
        @SerializedName("chAccDate") var chAccDate: String? = null
    ) {
        /**
         * This getter and the three below map a null counter to 0. Like giftCardCountDefault, they
         * have no backing field and add nothing to the JSON.
         */
        val nbPurchaseAccountDefault: Int
            get() = nbPurchaseAccount ?: 0

        val provisionAttemptsDayDefault: Int
            get() = provisionAttemptsDay ?: 0

        val txnActivityDayDefault: Int
            get() = txnActivityDay ?: 0

        val txnActivityYearDefault: Int
            get() = txnActivityYear ?: 0
    }

    @Keep
    class BillingAddress(
        @SerializedName("stateCode") var stateCode: String? = null,
        @SerializedName("postalCode") var postalCode: String? = null,
        @SerializedName("street3") var street3: String? = null,
        @SerializedName("street2") var street2: String? = null,
        @SerializedName("street") var street: String? = null,
        @SerializedName("countryCode") var countryCode: String? = null,
        @SerializedName("city") var city: String? = null
    )

    @Keep
    class Buyer(
        @SerializedName("account") var account: String? = null,
        @SerializedName("workPhone") var workPhone: String? = null,
        @SerializedName("homePhone") var homePhone: String? = null,
        @SerializedName("msisdn") var msisdn: String? = null,
        @SerializedName("email") var email: String? = null
    )

    // value defaults to 0, so an Amount built with only a currency still holds a zero value. It is
    // an Int, so the caller must supply it as a whole number.
    @Keep
    class Amount(
        @SerializedName("currency") var currency: String? = null,
        @SerializedName("value") var value: Int? = 0
    ) {
        val valueDefault: Int
            get() = value ?: 0
    }

    // Declares the same two keys as Amount, but in the class body rather than a constructor. It is
    // therefore created with no arguments and filled by assignment.
    @Keep
    class GiftCardAmount {
        @SerializedName("currency")
        var currency: String? = null

        @SerializedName("value")
        var value: Int? = 0

        /**
         * Maps a null value to 0, so it is always a usable Int even after value is set to null.
         */
        val valueDefault: Int
            get() = value ?: 0
    }
}
