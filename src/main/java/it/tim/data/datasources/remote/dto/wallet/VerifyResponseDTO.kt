/*
 * Maps the JSON body of a verify response into typed Kotlin objects through Gson, matching each
 * property to the exact key given in its SerializedName annotation. The outer class holds a single
 * responseServer object, which groups the nested blocks declared below. The order and product
 * records nest one level deeper again. Every property is nullable and defaults to null, so any key
 * the server leaves out arrives as null, and callers must null-check each level before reading
 * through it.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Keep stops code shrinking from stripping or renaming members that Gson reaches only by
 * reflection. Each nested class carries its own Keep, so removing it from one class would break
 * parsing for just that block in minified builds.
 */
@Keep
data class VerifyResponseDTO(
    @SerializedName("responseServer") val responseServer: ResponseServerDTO? = null
) : BaseResponseModel() {

    /**
     * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor
     * that Gson can use, and the null defaults hold for absent keys. These classes are nested
     * rather than inner, so they are built without any outer VerifyResponseDTO instance.
     */
    @Keep
    data class ResponseServerDTO(
        @SerializedName("cardInfo") val cardInfo: CardInfoDTO? = null,
        @SerializedName("nssResult") val nssResult: String? = null,
        @SerializedName("order") val order: OrderDTO? = null,
        @SerializedName("payer") val payer: PayerDTO? = null,
        @SerializedName("pi") val pi: PiDTO? = null,
        @SerializedName("poiInfo") val poiInfo: PoiInfoDTO? = null,
        @SerializedName("procRes") val procRes: ProcResDTO? = null,
        @SerializedName("receiptPdf") val receiptPdf: String? = null,
        @SerializedName("threeD") val threeD: ThreeDDTO? = null,
        @SerializedName("txHead") val txHead: TxHeadDTO? = null,
        @SerializedName("txRes") val txRes: TxResDTO? = null,
        @SerializedName("cbeResult") val cbeResult: CbeResultDTO? = null
    )

    @Keep
    data class CbeResultDTO(
        @SerializedName("errorCode") val errorCode: String? = null,
        @SerializedName("errorMessage") val errorMessage: String? = null
    )

    @Keep
    data class PayerDTO(
        @SerializedName("email") val email: String? = null,
        @SerializedName("lastName") val lastName: String? = null,
        @SerializedName("msisdn") val msisdn: String? = null,
        @SerializedName("name") val name: String? = null
    )

    @Keep
    data class PiDTO(
        @SerializedName("tokenValue") val tokenValue: String? = null
    )

    /**
     * products is null when the key is missing and an empty list when the server sends an empty
     * array, so code reading it has to handle both cases.
     */
    @Keep
    data class OrderDTO(
        @SerializedName("billingAddress") val billingAddress: BillingAddressDTO? = null,
        @SerializedName("billingEmail") val billingEmail: String? = null,
        @SerializedName("billingFax") val billingFax: String? = null,
        @SerializedName("billingName") val billingName: String? = null,
        @SerializedName("billingPhone") val billingPhone: String? = null,
        @SerializedName("destinationAddress") val destinationAddress: DestinationAddressDTO? = null,
        @SerializedName("destinationDate") val destinationDate: String? = null,
        @SerializedName("destinationEmail") val destinationEmail: String? = null,
        @SerializedName("destinationFax") val destinationFax: String? = null,
        @SerializedName("destinationName") val destinationName: String? = null,
        @SerializedName("destinationPhone") val destinationPhone: String? = null,
        @SerializedName("freightAmount") val freightAmount: FreightAmountDTO? = null,
        @SerializedName("invoiceExpirationDate") val invoiceExpirationDate: String? = null,
        @SerializedName("invoiceNumber") val invoiceNumber: String? = null,
        @SerializedName("note") val note: String? = null,
        @SerializedName("products") val products: List<ProductsDTO>? = null,
        @SerializedName("senderCountryCode") val senderCountryCode: String? = null,
        @SerializedName("senderPostalCode") val senderPostalCode: String? = null,
        @SerializedName("taxAmount") val taxAmount: TaxAmountDTO? = null,
        @SerializedName("vatCode") val vatCode: String? = null
    )

    @Keep
    data class DestinationAddressDTO(
        @SerializedName("city") val city: String? = null,
        @SerializedName("countryCode") val countryCode: String? = null,
        @SerializedName("postalCode") val postalCode: String? = null,
        @SerializedName("state") val state: String? = null,
        @SerializedName("street") val street: String? = null,
        @SerializedName("street2") val street2: String? = null,
        @SerializedName("street3") val street3: String? = null
    )

    /**
     * value is declared Int, so Gson rejects a JSON number with a fractional part such as 12.5,
     * and parsing of the whole response then fails rather than only this field.
     */
    @Keep
    data class TaxAmountDTO(
        @SerializedName("currency") val currency: String? = null,
        @SerializedName("value") val value: Int? = null
    )

    /**
     * Has the same fields as DestinationAddressDTO but is a separate type. The generated
     * data-class equals also checks the class, so a billing address and a destination address with
     * identical fields never compare equal.
     */
    @Keep
    data class BillingAddressDTO(
        @SerializedName("city") val city: String? = null,
        @SerializedName("countryCode") val countryCode: String? = null,
        @SerializedName("postalCode") val postalCode: String? = null,
        @SerializedName("state") val state: String? = null,
        @SerializedName("street") val street: String? = null,
        @SerializedName("street2") val street2: String? = null,
        @SerializedName("street3") val street3: String? = null
    )

    @Keep
    data class ProcResDTO(
        @SerializedName("authCode") val authCode: String? = null,
        @SerializedName("procId") val procId: String? = null
    )

    @Keep
    data class CardInfoDTO(
        @SerializedName("brand") val brand: String? = null,
        @SerializedName("expDate") val expDate: String? = null,
        @SerializedName("maskedpan") val maskedpan: String? = null
    )

    @Keep
    data class TxHeadDTO(
        @SerializedName("errDescription") val errDescription: String? = null,
        @SerializedName("merId") val merId: String? = null,
        @SerializedName("resultCode") val resultCode: String? = null,
        @SerializedName("txId") val txId: String? = null
    )

    @Keep
    data class PoiInfoDTO(
        @SerializedName("pitype") val pitype: String? = null,
        @SerializedName("poiId") val poiId: String? = null
    )

    /**
     * tranId is a Long, so values above 2147483647 still parse, where an Int field would make Gson
     * throw for them.
     */
    @Keep
    data class TxResDTO(
        @SerializedName("paymentId") val paymentId: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("tranId") val tranId: Long? = null
    )

    @Keep
    data class ThreeDDTO(
        @SerializedName("authStatus") val authStatus: String? = null,
        @SerializedName("enrStatus") val enrStatus: String? = null
    )

    /**
     * Has the same shape as TaxAmountDTO and FreightAmountDTO, with the same Int rule for value,
     * but instances of the three types are never equal to each other.
     */
    @Keep
    data class AmountDTO(
        @SerializedName("currency") val currency: String? = null,
        @SerializedName("value") val value: Int? = null
    )

    /**
     * Only OrderDTO.freightAmount uses this type, so a fractional freight value fails the whole
     * parse even when every other amount is whole.
     */
    @Keep
    data class FreightAmountDTO(
        @SerializedName("currency") val currency: String? = null,
        @SerializedName("value") val value: Int? = null
    )

    /**
     * items is parsed as an Int, and amount as an AmountDTO, so the rule against fractional
     * numbers applies to both fields of each product.
     */
    @Keep
    data class ProductsDTO(
        @SerializedName("amount") val amount: AmountDTO? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("imgURL") val imgURL: String? = null,
        @SerializedName("items") val items: Int? = null
    )


}
