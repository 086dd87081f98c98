/*
 * Describes the JSON body of a delete response as nested data classes that Gson fills by
 * reflection, using each @SerializedName key. The top level holds a list of customer entries and a
 * merchant block. Each entry groups billing, payment-instrument, SEPA and card data with two
 * separate status blocks. Every property is nullable with a default, so a key missing from the
 * JSON leaves null or false, and readers must null-check at each level.
 */
package it.tim.mytim.features.common.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class DeleteResponseModel(
    @SerializedName("customerDataList")
    val customerDataList: List<CustomerDataList>? = null,
    @SerializedName("merInfo")
    val merInfo: MerInfo? = null
) : BaseResponseModel() {
    /**
     * One entry of customerDataList; any of its six blocks may be null on its own, for example
     * sepaData filled while ccData is null.
     */
    @Keep
    data class CustomerDataList(
        @SerializedName("billingData")
        val billingData: BillingData? = null,
        @SerializedName("ccData")
        val ccData: CcData? = null,
        @SerializedName("opStatus")
        val opStatus: OpStatus? = null,
        @SerializedName("payInstrData")
        val payInstrData: PayInstrData? = null,
        @SerializedName("piStatus")
        val piStatus: PiStatus? = null,
        @SerializedName("sepaData")
        val sepaData: SepaData? = null
    )

    /**
     * Merchant block; merId stays null when the response omits it.
     */
    @Keep
    data class MerInfo(
        @SerializedName("merId")
        val merId: String? = null
    )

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

    /**
     * Has the same three keys as PiStatus, but maps the opStatus object rather than piStatus, so
     * the two can differ.
     */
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
        @SerializedName("errDescription")
        val errDescription: String? = null,
        @SerializedName("resultCode")
        val resultCode: String? = null,
        @SerializedName("status")
        val status: String? = null
    )

    /**
     * Every text field is a nullable String, and seda is the only Boolean.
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
        val seda: Boolean? = false,
        @SerializedName("subscriberVatCode")
        val subscriberVatCode: String? = null
    ) {
        // Maps a null seda to false, because an explicit JSON null can replace the false default;
        // for example, null gives false and true stays true.
        val sedaDefault get() = seda ?: false
    }
}
