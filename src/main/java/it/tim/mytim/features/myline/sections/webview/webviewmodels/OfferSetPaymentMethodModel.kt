/*
 * Gson target for payment method data: bill account id, masked card PAN, pitype, brand and expiry
 * date, all nullable strings. @field: puts each SerializedName on the backing field, which is
 * where Gson reads it.
 */
package it.tim.mytim.features.myline.sections.webview.webviewmodels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class OfferSetPaymentMethodModel(

    @field:SerializedName("billAccntId")
    var billAccntId: String? = null,

    @field:SerializedName("maskedCCPan")
    var maskedCCPan: String? = null,

    @field:SerializedName("pitype")
    var pitype: String? = null,

    @field:SerializedName("brand")
    var brand: String? = null,

    @field:SerializedName("expireDate")
    var expireDate: String? = null,

)
