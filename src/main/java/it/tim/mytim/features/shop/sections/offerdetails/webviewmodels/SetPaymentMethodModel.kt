/*
 * Gson-mapped payment method details: a billing account id, a masked card number, a payment
 * instrument type, a brand and an expiry date, plus trace, payment and transaction ids and PayPal
 * or Satispay account fields. The ids and the wallet accounts are `var`, so they can be filled in
 * after the object is built.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "paypalAccount" differs in case from the property `payPalAccount`, so only the
 * annotation links them.
 */
@Keep
data class SetPaymentMethodModel(
    @SerializedName("billAccntId")  val billAccntId: String? = null,
    @SerializedName("maskedCCPan")  var maskedCCPan: String? = null,
    @SerializedName("pitype")       val pitype: String? = null,
    @SerializedName("brand")        val brand: String? = null,
    @SerializedName("expireDate")   val expireDate: String? = null,
    @SerializedName("traceChainId") var traceChainId: String? = null,
    @SerializedName("paymentId")    var paymentId: String? = null,
    @SerializedName("txId")         var txId: String? = null,
    @SerializedName("paypalAccount")  var payPalAccount: String? = null,
    @SerializedName("satispayAccount")  var  satispayAccount : String? = null
    
    
) {
    /**
     * Callers that pass five non-null strings use this constructor, which sets the five remaining
     * fields to null.
     */
    constructor(billAccntId: String, maskedCCPan: String, pitype: String, brand: String, expireDate: String) : this(billAccntId, maskedCCPan, pitype, brand, expireDate, null, null, null, null, null)
}
