/*
 * Models the JSON body of a wallet payment-methods response for Gson: a list of customer payment
 * entries plus merchant info, on top of whatever BaseResponseModel declares. Each entry groups
 * nested objects for billing, card, SEPA, payer, instrument and status data. Every property is
 * nullable and has a default, so Kotlin generates a no-argument constructor that Gson can use, and
 * keys missing from the JSON keep their defaults. @Keep stops code shrinking from removing these
 * classes, and SerializedName fixes the JSON key each property reads.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Unlike the nested classes, both properties here are var, so they can be reassigned after
 * parsing; the list may be null as well as empty, and readers must handle both cases.
 */
@Keep
data class WalletPaymentMethodsDTO(
    @SerializedName("customerDataList")
    var customerDataList: List<CustomerDataListDTO>? = null,
    @SerializedName("merInfo")
    var merInfo: MerInfoDTO? = null
):BaseResponseModel(){

    @Keep
    data class MerInfoDTO(
        @SerializedName("merId")
        val merId: String? = null
    )

    /**
     * One stored payment method. Nothing here requires ccData or sepaData to be set, so an entry
     * can arrive with either one, both or neither.
     */
    @Keep
    data class CustomerDataListDTO(
        @SerializedName("billingData")
        val billingData: BillingDataDTO? = null,
        @SerializedName("ccData")
        val ccData: CcDataDTO? = null,
        @SerializedName("eligibilityFlag")
        val eligibilityFlag: String? = null,
        @SerializedName("opStatus")
        val opStatus: OpStatusDTO? = null,
        @SerializedName("payInstrData")
        val payInstrData: PayInstrDataDTO? = null,
        @SerializedName("piStatus")
        val piStatus: PiStatusDTO? = null,
        @SerializedName("sepaData")
        val sepaData: SepaDataDTO? = null,
        @SerializedName("payerData")
        val payerData: PayerDataDTO? = null
    ){
        // A missing or empty flag counts as eligible; only "false" (any case) does not.
        val isEligible: Boolean
            get() {
                // For example, "FALSE" gives false, while "no", "0" or a missing flag all give
                // true.
                return eligibilityFlag.isNullOrEmpty() || !eligibilityFlag.equals("false", true)
            }
    }

    @Keep
    data class PiStatusDTO(
        @SerializedName("status")
        val status: String? = null
    )

    /**
     * isSeda keeps its false default only when the key is absent; an explicit JSON null still sets
     * it to null, so readers should not assume a non-null value.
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
        val isSeda: Boolean? = false,
        @SerializedName("subscriberVatCode")
        val subscriberVatCode: String? = null
    )

    @Keep
    data class PayInstrDataDTO(
        @SerializedName("pi")
        val pi: String? = null,
        @SerializedName("pitype")
        val pitype: String? = null
    )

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
     * Card fields stay as raw strings; expDate is neither parsed nor checked here.
     */
    @Keep
    data class CcDataDTO(
        @SerializedName("brand")
        val brand: String? = null,
        @SerializedName("expDate")
        val expDate: String? = null,
        @SerializedName("maskedPan")
        val maskedPan: String? = null
    )

    @Keep
    data class BillingDataDTO(
        @SerializedName("billAccntId")
        val billAccntId: String? = null,
        @SerializedName("merCustId")
        val merCustId: String? = null
    )

    @Keep
    data class PayerDataDTO(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("lastName")
        val lastName: String? = null,
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("account")
        val account: String? = null
    )
}
