/*
 * Describes the JSON body returned when a SIM top-up payment is verified, so that Gson can turn it
 * into one nested object tree. The top-level class holds one optional section per JSON key, and
 * each section is a nested data class. Every property is nullable and defaults to null, so a key
 * that is absent from the JSON stays null rather than failing the parse. Callers must null-check
 * each level before reading deeper values, for example txHead?.resultCode.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class PaymentVerifyResponseModel(

	@field:SerializedName("order")
	val order: Order? = null,

	@field:SerializedName("cardInfo")
	val cardInfo: CardInfo? = null,

	@field:SerializedName("pi")
	val pi: Pi? = null,

	@field:SerializedName("poiInfo")
	val poiInfo: PoiInfo? = null,

	@field:SerializedName("procRes")
	val procRes: ProcRes? = null,

	@field:SerializedName("threeD")
	val threeD: ThreeD? = null,

	@field:SerializedName("payer")
	val payer: Payer? = null,

	@field:SerializedName("receiptPdf")
	val receiptPdf: String? = null,

	@field:SerializedName("nssResult")
	val nssResult: String? = null,

	@field:SerializedName("amount")
	val amount: Amount? = null,

	@field:SerializedName("txRes")
	val txRes: TxRes? = null,

	@field:SerializedName("txHead")
	val txHead: TxHead? = null
) : BaseResponseModel() {

	/**
	 * The merTxInfo list is typed List<String?>, so a JSON null inside the array arrives as a null
	 * element and not as a missing one.
	 */
	@Keep
	data class TxRes(

		@field:SerializedName("status")
		val status: String? = null,

		@field:SerializedName("paymentId")
		val paymentId: String? = null,

		@field:SerializedName("tranId")
		val tranId: Long? = null,

		@field:SerializedName("merTxInfo")
		val merTxInfo: List<String?>? = null
	)

	@Keep
	data class ThreeD(

		@field:SerializedName("authStatus")
		val authStatus: String? = null,

		@field:SerializedName("enrStatus")
		val enrStatus: String? = null,

		@field:SerializedName("protocolVersion")
		val protocolVersion: String? = null
	)

	/**
	 * Unlike most sections, these properties are var, so code can change them after parsing. Data
	 * class equality and hashCode then follow the new values.
	 */
	@Keep
	data class TxHead(

		@field:SerializedName("errDescription")
		var errDescription: String? = null,

		@field:SerializedName("resultCode")
		var resultCode: String? = null,

		@field:SerializedName("txId")
		var txId: String? = null,

		@field:SerializedName("merId")
		var merId: String? = null
	)

	@Keep
	data class CardInfo(

		@field:SerializedName("expDate")
		val expDate: String? = null,

		@field:SerializedName("maskedpan")
		val maskedpan: String? = null,

		@field:SerializedName("brand")
		val brand: String? = null
	)

	/**
	 * Has exactly the same fields and keys as DestinationAddress but is a separate type, so values
	 * of one cannot be assigned to the other.
	 */
	@Keep
	data class BillingAddress(

		@field:SerializedName("state")
		val state: String? = null,

		@field:SerializedName("postalCode")
		val postalCode: String? = null,

		@field:SerializedName("street3")
		val street3: String? = null,

		@field:SerializedName("street2")
		val street2: String? = null,

		@field:SerializedName("street")
		val street: String? = null,

		@field:SerializedName("countryCode")
		val countryCode: String? = null,

		@field:SerializedName("city")
		val city: String? = null
	)

	/**
	 * Has the same shape as Amount and TaxAmount, with a currency string and a Long value, but it
	 * is kept as a distinct type.
	 */
	@Keep
	data class FreightAmount(

		@field:SerializedName("currency")
		val currency: String? = null,

		@field:SerializedName("value")
		val value: Long? = null
	)

	/**
	 * The products in an order each carry their own Amount, so the same Amount type is used both
	 * here and at the top level.
	 */
	@Keep
	data class Products(

		@field:SerializedName("imgURL")
		val imgURL: String? = null,

		@field:SerializedName("amount")
		val amount: Amount? = null,

		@field:SerializedName("items")
		val items: Long? = null,

		@field:SerializedName("description")
		val description: String? = null,

		@field:SerializedName("code")
		val code: String? = null
	)

	/**
	 * Shared by the top-level amount and by each entry in Products. Its properties are var, so a
	 * change to one instance is seen everywhere that instance is referenced.
	 */
	@Keep
	data class Amount(

		@field:SerializedName("currency")
		var currency: String? = null,

		@field:SerializedName("value")
		var value: Long? = null
	)

	@Keep
	data class DestinationAddress(

		@field:SerializedName("state")
		val state: String? = null,

		@field:SerializedName("postalCode")
		val postalCode: String? = null,

		@field:SerializedName("street3")
		val street3: String? = null,

		@field:SerializedName("street2")
		val street2: String? = null,

		@field:SerializedName("street")
		val street: String? = null,

		@field:SerializedName("countryCode")
		val countryCode: String? = null,

		@field:SerializedName("city")
		val city: String? = null
	)

	@Keep
	data class Pi(

		@field:SerializedName("tokenValue")
		val tokenValue: String? = null
	)

	@Keep
	data class Payer(

		@field:SerializedName("msisdn")
		val msisdn: String? = null,

		@field:SerializedName("email")
		val email: String? = null,

		@field:SerializedName("lastName")
		val lastName: String? = null,

		@field:SerializedName("name")
		val name: String? = null
	)

	@Keep
	data class PoiInfo(

		@field:SerializedName("poiId")
		val poiId: String? = null,

		@field:SerializedName("pitype")
		val pitype: String? = null
	)

	@Keep
	data class ProcRes(

		@field:SerializedName("authCode")
		val authCode: String? = null,

		@field:SerializedName("procId")
		val procId: String? = null
	)

	/**
	 * Shares the field layout of Amount, but it is its own type so that an order's tax is typed
	 * apart from its freight and its product amounts.
	 */
	@Keep
	data class TaxAmount(

		@field:SerializedName("currency")
		val currency: String? = null,

		@field:SerializedName("value")
		val value: Long? = null
	)

	/**
	 * Both the products list and each element in it may be null. Code that iterates products must
	 * handle a missing list and null entries.
	 */
	@Keep
	data class Order(

		@field:SerializedName("products")
		val products: List<Products?>? = null,

		@field:SerializedName("note")
		val note: String? = null,

		@field:SerializedName("vatCode")
		val vatCode: String? = null,

		@field:SerializedName("taxAmount")
		val taxAmount: TaxAmount? = null,

		@field:SerializedName("freightAmount")
		val freightAmount: FreightAmount? = null,

		@field:SerializedName("billingEmail")
		val billingEmail: String? = null,

		@field:SerializedName("billingFax")
		val billingFax: String? = null,

		@field:SerializedName("billingPhone")
		val billingPhone: String? = null,

		@field:SerializedName("billingAddress")
		val billingAddress: BillingAddress? = null,

		@field:SerializedName("billingName")
		val billingName: String? = null,

		@field:SerializedName("destinationDate")
		val destinationDate: String? = null,

		@field:SerializedName("destinationEmail")
		val destinationEmail: String? = null,

		@field:SerializedName("destinationFax")
		val destinationFax: String? = null,

		@field:SerializedName("destinationPhone")
		val destinationPhone: String? = null,

		@field:SerializedName("destinationAddress")
		val destinationAddress: DestinationAddress? = null,

		@field:SerializedName("destinationName")
		val destinationName: String? = null,

		@field:SerializedName("senderCountryCode")
		val senderCountryCode: String? = null,

		@field:SerializedName("senderPostalCode")
		val senderPostalCode: String? = null,

		@field:SerializedName("invoiceExpirationDate")
		val invoiceExpirationDate: String? = null,

		@field:SerializedName("invoiceNumber")
		val invoiceNumber: String? = null
	)
}
