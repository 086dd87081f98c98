/*
 * Describes a payment verification reply as data classes for Gson to fill: the outer model holds
 * one optional responseServer object, and that object links card, order, payer, 3-D, processing
 * and transaction-result parts declared as siblings below. Every constructor parameter has a
 * default, so Kotlin generates a no-argument constructor and JSON keys that are absent keep their
 * defaults. A key sent as an explicit JSON null still overrides a default of 0, which is why the
 * numeric holders add getters that fall back to zero. Each @SerializedName fixes the JSON key, so
 * renaming a Kotlin property does not change the wire format.
 */
package it.tim.mytim.features.common.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

/**
 * Callers reach every transaction detail through responseServer, which stays null when the key is
 * missing, so each step down the chain needs a null check.
 */
@Keep
data class VerifyResponseModel(
    @SerializedName("responseServer")
    val responseServer: ResponseServer? = null
): BaseResponseModel() {

    /**
     * Nested types are siblings inside VerifyResponseModel rather than inside ResponseServer, so
     * code refers to them as VerifyResponseModel.Order, VerifyResponseModel.TxRes and so on.
     */
    @Keep
    data class ResponseServer(
        @SerializedName("cardInfo")
        val cardInfo: CardInfo? = null,
        @SerializedName("nssResult")
        val nssResult: String? = null,
        @SerializedName("order")
        val order: Order? = null,
        @SerializedName("payer")
        val payer: Payer? = null,
        @SerializedName("pi")
        val pi: Pi? = null,
        @SerializedName("poiInfo")
        val poiInfo: PoiInfo? = null,
        @SerializedName("procRes")
        val procRes: ProcRes? = null,
        @SerializedName("receiptPdf")
        val receiptPdf: String? = null,
        @SerializedName("threeD")
        val threeD: ThreeD? = null,
        @SerializedName("txHead")
        val txHead: TxHead? = null,
        @SerializedName("txRes")
        val txRes: TxRes? = null,
        @SerializedName("cbeResult")
        val cbeResult: CbeResult? = null
    )

    /**
     * Both fields are kept as raw strings; nothing here maps an error code to a meaning, and both
     * stay null when the object is sent without them.
     */
    @Keep
    data class CbeResult(
        @SerializedName("errorCode")
        val errorCode: String? = null,
        @SerializedName("errorMessage")
        val errorMessage: String? = null
    )

    /**
     * tranId is read as a Long, so a non-numeric string or a number outside the Long range in that
     * field makes Gson fail the whole parse instead of leaving the field null.
     */
    @Keep
    data class TxRes(
        @SerializedName("paymentId")
        val paymentId: String? = null,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("tranId")
        val tranId: Long? = null
    )

    /**
     * resultCode and errDescription come through as plain strings with no parsing, so any check on
     * success or failure belongs to the code that reads this object.
     */
    @Keep
    data class TxHead(
        @SerializedName("errDescription")
        val errDescription: String? = null,
        @SerializedName("merId")
        val merId: String? = null,
        @SerializedName("resultCode")
        val resultCode: String? = null,
        @SerializedName("txId")
        val txId: String? = null
    )

    /**
     * authStatus and enrStatus are kept as sent, with no fixed set of allowed values enforced
     * here.
     */
    @Keep
    data class ThreeD(
        @SerializedName("authStatus")
        val authStatus: String? = null,
        @SerializedName("enrStatus")
        val enrStatus: String? = null
    )

    @Keep
    data class Payer(
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("lastName")
        val lastName: String? = null,
        @SerializedName("msisdn")
        val msisdn: String? = null,
        @SerializedName("name")
        val name: String? = null
    )

    @Keep
    data class PoiInfo(
        @SerializedName("pitype")
        val pitype: String? = null,
        @SerializedName("poiId")
        val poiId: String? = null
    )

    /**
     * products is a nullable list, so an absent key gives null rather than an empty list; callers
     * that iterate should use orEmpty or a null check.
     */
    @Keep
    data class Order(
        @SerializedName("billingAddress")
        val billingAddress: BillingAddress? = null,
        @SerializedName("billingEmail")
        val billingEmail: String? = null,
        @SerializedName("billingFax")
        val billingFax: String? = null,
        @SerializedName("billingName")
        val billingName: String? = null,
        @SerializedName("billingPhone")
        val billingPhone: String? = null,
        @SerializedName("destinationAddress")
        val destinationAddress: DestinationAddress? = null,
        @SerializedName("destinationDate")
        val destinationDate: String? = null,
        @SerializedName("destinationEmail")
        val destinationEmail: String? = null,
        @SerializedName("destinationFax")
        val destinationFax: String? = null,
        @SerializedName("destinationName")
        val destinationName: String? = null,
        @SerializedName("destinationPhone")
        val destinationPhone: String? = null,
        @SerializedName("freightAmount")
        val freightAmount: FreightAmount? = null,
        @SerializedName("invoiceExpirationDate")
        val invoiceExpirationDate: String? = null,
        @SerializedName("invoiceNumber")
        val invoiceNumber: String? = null,
        @SerializedName("note")
        val note: String? = null,
        @SerializedName("products")
        val products: List<Products>? = null,
        @SerializedName("senderCountryCode")
        val senderCountryCode: String? = null,
        @SerializedName("senderPostalCode")
        val senderPostalCode: String? = null,
        @SerializedName("taxAmount")
        val taxAmount: TaxAmount? = null,
        @SerializedName("vatCode")
        val vatCode: String? = null
    )

    @Keep
    data class ProcRes(
        @SerializedName("authCode")
        val authCode: String? = null,
        @SerializedName("procId")
        val procId: String? = null
    )

    /**
     * The default of 0 applies only when the value key is absent from the JSON.
     */
    @Keep
    data class FreightAmount(
        @SerializedName("currency")
        val currency: String? = null,
        @SerializedName("value")
        val value: Int? = 0
    ) {
        // For {"currency":"EUR","value":null} Gson stores null in value, and this getter then
        // returns 0.
        fun getValueDefault(): Int = value ?: 0
    }

    /**
     * Shares its fields with BillingAddress but is a separate type, so one cannot be passed where
     * the other is expected.
     */
    @Keep
    data class DestinationAddress(
        @SerializedName("city")
        val city: String? = null,
        @SerializedName("countryCode")
        val countryCode: String? = null,
        @SerializedName("postalCode")
        val postalCode: String? = null,
        @SerializedName("state")
        val state: String? = null,
        @SerializedName("street")
        val street: String? = null,
        @SerializedName("street2")
        val street2: String? = null,
        @SerializedName("street3")
        val street3: String? = null
    )

    /**
     * Like FreightAmount, an explicit JSON null leaves value as null despite the default of 0.
     */
    @Keep
    data class TaxAmount(
        @SerializedName("currency")
        val currency: String? = null,
        @SerializedName("value")
        val value: Int? = 0
    ) {
        /**
         * Returns value when present, otherwise 0, so a missing tax amount adds nothing to a sum.
         */
        fun getValueDefault(): Int = value ?: 0
    }

    @Keep
    data class Pi(
        @SerializedName("tokenValue")
        val tokenValue: String? = null
    )

    @Keep
    data class BillingAddress(
        @SerializedName("city")
        val city: String? = null,
        @SerializedName("countryCode")
        val countryCode: String? = null,
        @SerializedName("postalCode")
        val postalCode: String? = null,
        @SerializedName("state")
        val state: String? = null,
        @SerializedName("street")
        val street: String? = null,
        @SerializedName("street2")
        val street2: String? = null,
        @SerializedName("street3")
        val street3: String? = null
    )

    /**
     * items defaults to 0 only for a missing key, and imgURL is kept as an unchecked string.
     */
    @Keep
    data class Products(
        @SerializedName("amount")
        val amount: Amount? = null,
        @SerializedName("code")
        val code: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("imgURL")
        val imgURL: String? = null,
        @SerializedName("items")
        val items: Int? = 0
    ) {
        /**
         * For "items":null this returns 0, and for "items":3 it returns 3.
         */
        fun getItemsDefault(): Int = items ?: 0
    }

    @Keep
    data class Amount(
        @SerializedName("currency")
        val currency: String? = null,
        @SerializedName("value")
        val value: Int? = 0
    ) {
        /**
         * Returns value when present, otherwise 0, following the same rule as the other amount
         * getters.
         */
        fun getValueDefault(): Int = value ?: 0
    }

    /**
     * expDate and maskedpan are kept exactly as the server sends them, with no parsing or
     * formatting.
     */
    @Keep
    data class CardInfo(
        @SerializedName("brand")
        val brand: String? = null,
        @SerializedName("expDate")
        val expDate: String? = null,
        @SerializedName("maskedpan")
        val maskedpan: String? = null
    )

}
