/*
 * Describes the JSON body of a wallet delete response so that Gson can map it into nested Kotlin
 * data classes. The top level holds a list of customer entries and a merchant block, and each
 * entry groups billing, card, SEPA, payment-instrument and status blocks. Every property is
 * nullable with a default, so absent keys leave defaults instead of failing the parse. Because
 * every constructor parameter has a default, Kotlin also generates a no-argument constructor,
 * which Gson can use so those defaults take effect.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class DeleteResponseDTO(
    @SerializedName("customerDataList")
    val customerDataList: List<CustomerDataListDTO?>? = null,
    @SerializedName("merInfo")
    val merInfo: MerInfoDTO? = null
) : BaseResponseModel() {

    /**
     * Each entry may carry any mix of blocks, and any block may be null, so callers must
     * null-check every one.
     */
    @Keep
    data class CustomerDataListDTO(
        @SerializedName("billingData")
        val billingData: BillingDataDTO? = null,
        @SerializedName("ccData")
        val ccData: CcDataDTO? = null,
        @SerializedName("opStatus")
        val opStatus: OpStatusDTO? = null,
        @SerializedName("payInstrData")
        val payInstrData: PayInstrDataDTO? = null,
        @SerializedName("piStatus")
        val piStatus: PiStatusDTO? = null,
        @SerializedName("sepaData")
        val sepaData: SepaDataDTO? = null
    )

    @Keep
    data class MerInfoDTO(
        @SerializedName("merId")
        val merId: String? = null
    )

    @Keep
    data class PayInstrDataDTO(
        @SerializedName("pi")
        val pi: String? = null,
        @SerializedName("pitype")
        val pitype: String? = null
    )

    @Keep
    data class PiStatusDTO(
        @SerializedName("errDescription")
        val errDescription: String? = null,
        @SerializedName("resultCode")
        val resultCode: String? = null,
        @SerializedName("status")
        val status: String? = null
    )

    @Keep
    data class CcDataDTO(
        @SerializedName("brand")
        val brand: String? = null,
        @SerializedName("expDate")
        val expDate: String? = null,
        @SerializedName("maskedPan")
        val maskedPan: String? = null
    )

    /**
     * Has the same shape as PiStatusDTO but is a distinct type, and resultCode and status stay raw
     * strings.
     */
    @Keep
    data class OpStatusDTO(
        @SerializedName("errDescription")
        val errDescription: String? = null,
        @SerializedName("resultCode")
        val resultCode: String? = null,
        @SerializedName("status")
        val status: String? = null
    )

    /**
     * mandateDtOfSign is kept as an unparsed string, and seda is the only non-string field.
     */
    @Keep
    data class SepaDataDTO(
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
        val seda: Boolean? = false,
        @SerializedName("subscriberVatCode")
        val subscriberVatCode: String? = null
    ){
        // An explicit JSON null overrides the false default of seda, so this maps null to false
        // and true to true. Gson ignores it because it has no backing field.
        val sedaDefault: Boolean
            get() = seda?: false
    }


    @Keep
    data class BillingDataDTO(
        @SerializedName("billAccntId")
        val billAccntId: String? = null,
        @SerializedName("merCustId")
        val merCustId: String? = null
    )
}
