/*
 * Holds the JSON body of a find response, which Gson fills by matching each SerializedName key, on
 * top of the fields inherited from BaseResponseModel. The top level carries a list of customer
 * entries and merchant info. Each entry groups billing, card, SEPA, payer, payment-instrument and
 * status sections. Every property is nullable, so readers must expect any section to be missing.
 * Two helpers turn loose flags into plain booleans. @Keep stops code shrinking from renaming or
 * removing these classes and fields, which would break the reflective mapping.
 */
package it.tim.mytim.features.common.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

/**
 * Both properties are var and default to null, so a response without these keys leaves them null
 * rather than empty.
 */
@Keep
data class FindResponseModel(
    @SerializedName("customerDataList")
    var customerDataList: List<CustomerDataList>? = null,
    @SerializedName("merInfo")
    var merInfo: MerInfo? = null

) : BaseResponseModel() {

    /**
     * One element of customerDataList; any nested section can be null independently, so callers
     * must check the one they need before reading it.
     */
    @Keep
    data class CustomerDataList(
        @SerializedName("billingData")
        val billingData: BillingData? = null,
        @SerializedName("ccData")
        val ccData: CcData? = null,
        @SerializedName("eligibilityFlag")
        val eligibilityFlag: String? = null,
        @SerializedName("opStatus")
        val opStatus: OpStatus? = null,
        @SerializedName("payInstrData")
        val payInstrData: PayInstrData? = null,
        @SerializedName("piStatus")
        val piStatus: PiStatus? = null,
        @SerializedName("sepaData")
        val sepaData: SepaData? = null,
        @SerializedName("payerData")
        val payerData: PayerData? = null,
    ) {


        // Eligibility check
        // FALSE -> Not eligible to use this payment method
        // NULL or empty is valid
        fun isEligible(): Boolean {
            return if (eligibilityFlag.isNullOrEmpty()) {
                true
            } else {
                // The comparison ignores case and accepts only the exact word: "FALSE" gives
                // false, while "true", "no" or "0" all give true.
                !"false".equals(eligibilityFlag, true)
            }
        }

    }

    @Keep
    data class BillingData(
        @SerializedName("billAccntId")
        val billAccntId: String? = null,
        @SerializedName("merCustId")
        val merCustId: String? = null
    )


    @Keep
    data class CcData(
        @SerializedName("brand")
        val brand: String? = null,
        @SerializedName("expDate")
        val expDate: String? = null,
        @SerializedName("maskedPan")
        val maskedPan: String? = null
    )


    @Keep
    data class OpStatus(
        @SerializedName("errDescription")
        val errDescription: String? = null,
        @SerializedName("resultCode")
        val resultCode: String? = null,
        @SerializedName("status")
        val status: String? = null
    )


    @Keep
    data class PayInstrData(
        @SerializedName("pi")
        val pi: String? = null,
        @SerializedName("pitype")
        val pitype: String? = null
    )


    @Keep
    data class PiStatus(
        @SerializedName("status")
        val status: String? = null
    )


    /**
     * The Kotlin property isSeda reads the JSON key "seda"; the SerializedName annotation ties the
     * two together despite the different names.
     */
    @Keep
    data class SepaData(
        @SerializedName("bicSwift")
        val bicSwift: String? = null,
        @SerializedName("billingBusinessName")
        val billingBusinessName: String? = null,
        @SerializedName("billingCity")
        val billingCity: String? = null,
        @SerializedName("billingCountryCode")
        val billingCountryCode: String? = null,
        @SerializedName("billingName")
        val billingName: String? = null,
        @SerializedName("billingPostalCode")
        val billingPostalCode: String? = null,
        @SerializedName("billingState")
        val billingState: String? = null,
        @SerializedName("billingStreet")
        val billingStreet: String? = null,
        @SerializedName("billingStreet2")
        val billingStreet2: String? = null,
        @SerializedName("billingStreet3")
        val billingStreet3: String? = null,
        @SerializedName("billingSurname")
        val billingSurname: String? = null,
        @SerializedName("billingVatCode")
        val billingVatCode: String? = null,
        @SerializedName("mandateDtOfSign")
        val mandateDtOfSign: String? = null,
        @SerializedName("mandateId")
        val mandateId: String? = null,
        @SerializedName("seda")
        val isSeda: Boolean? = false,
        @SerializedName("subscriberVatCode")
        val subscriberVatCode: String? = null
    ) {
        /** True if SEDA is the default; a missing seda flag counts as false. */
        fun isSedaDefault(): Boolean {
            // Because every parameter has a default, Gson can build the object through a
            // no-argument constructor. A missing key keeps false, but an explicit JSON null stores
            // null, which this elvis turns back into false.
            return isSeda ?: false
        }
    }


    @Keep
    data class PayerData(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("lastName")
        val lastName: String? = null,
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("account")
        val account: String? = null
    )


    /**
     * Holds only the merchant id; the whole object is null if the response omits merInfo.
     */
    @Keep
    data class MerInfo(
        @SerializedName("merId")
        val merId: String? = null
    )

}
