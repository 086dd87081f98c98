/*
 * Describes the JSON body of a payment authorization reply, which Gson maps into nested objects
 * for card, payer, payload, token, processor and transaction data. Every property is nullable with
 * a null default, so a key missing from the reply stays null and readers must null-check each
 * level. @Keep holds these classes through code shrinking. Each @SerializedName pins the JSON key,
 * so a Kotlin property can be renamed without breaking parsing, but the annotation string must
 * match the server's key exactly.
 */
package it.tim.mytim.features.sca_payment_flow.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
class PaymentAuthResponseModel : BaseResponseModel() {
    @SerializedName("cardInfo")
    var cardInfo: CardInfo? = null

    @Keep
    class CardInfo {
        @SerializedName("brand")
        var brand: String? = null

        /**
         * The JSON key is all lowercase, unlike its neighbours, so the annotation string must keep
         * that exact spelling whatever the property is called.
         */
        @SerializedName("maskedpan")
        var maskedpan: String? = null

        @SerializedName("expDate")
        var expDate: String? = null
    }

    @SerializedName("nssResult")
    var nssResult: String? = null

    @SerializedName("payer")
    var payer: Payer? = null

    @Keep
    class Payer {
        @SerializedName("msisdn")
        var msisdn: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("lastName")
        var lastName: String? = null

        @SerializedName("email")
        var email: String? = null
    }

    @SerializedName("payload")
    var payload: Payload? = null

    @Keep
    class Payload {
        @SerializedName("contentType")
        var contentType: String? = null

        @SerializedName("content")
        var content: String? = null
    }

    @SerializedName("pi")
    var pi: Pi? = null

    @Keep
    class Pi {
        @SerializedName("tokenValue")
        var tokenValue: String? = null
    }

    @SerializedName("poiInfo")
    var poiInfo: PoiInfo? = null

    @Keep
    class PoiInfo {
        @SerializedName("pitype")
        var pitype: String? = null

        @SerializedName("poiId")
        var poiId: String? = null
    }

    @SerializedName("procRes")
    var procRes: ProcRes? = null

    @Keep
    class ProcRes {
        @SerializedName("procId")
        var procId: String? = null

        @SerializedName("authCode")
        var authCode: String? = null

        @SerializedName("procName")
        var procName: String? = null

        /**
         * AddData is declared as a sibling class of ProcRes, not nested inside it, even though the
         * JSON nests it under procRes.
         */
        @SerializedName("addData")
        var addData: AddData? = null
    }

    @Keep
    class AddData {
        @SerializedName("merId")
        var merId: String? = null

        @SerializedName("posId")
        var posId: String? = null

        @SerializedName("traceId")
        var traceId: String? = null
    }

    @SerializedName("txHead")
    var txHead: TxHead? = null

    /**
     * Unlike the other nested classes, TxHead and TxRes declare their properties as val, so the
     * app can read the parsed values but can never reassign them.
     */
    @Keep
    class TxHead {
        @SerializedName("errDescription")
        val errDescription: String? = null

        @SerializedName("resultCode")
        val resultCode: String? = null

        @SerializedName("txId")
        val txId: String? = null

        @SerializedName("merId")
        val merId: String? = null
    }

    @SerializedName("txRes")
    var txRes: TxRes? = null

    @Keep
    class TxRes {
        /**
         * Stays null when the key is absent, which is a different case from an empty list sent by
         * the server.
         */
        @SerializedName("merTxInfo")
        val merTxInfo: List<String>? = null

        @SerializedName("paymentId")
        val paymentId: String? = null

        @SerializedName("status")
        val status: String? = null

        @SerializedName("tranId")
        val tranId: String? = null
    }
}
