/*
 * Gson request body for a top-up checkout that carries target and source numbers, an amount, an
 * optional bonus, a PIN code, payment and masked card fields, authentication fields such as eci,
 * xid and dsTransId, an auto-recharge flag and tracing ids. Every field is a var, so a caller can
 * build an instance and fill it in step by step before sending it.
 */
package it.tim.mytim.features.topupsim.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only subSys and isActivateAutorecharge have non-null defaults, so an instance built with no
 * arguments already sends subSys as MYTIMAPP and auto-recharge as false; SerializedName maps the
 * Kotlin name isActivateAutorecharge to the JSON key activateAutorecharge.
 */
@Keep data class CheckoutRequestModel(

        @SerializedName("subSys")
         var subSys: String = "MYTIMAPP",

        @SerializedName("toMsisdn")
         var toMsisdn: String? = null,

        @SerializedName("fromMsisdn")
         var fromMsisdn: String? = null,

        @SerializedName("amount")
         var amount: Int? = null,

        @SerializedName("bonus")
         var bonus: String? = null,

        @SerializedName("idBonus")
         var idBonus: String? = null,

        @SerializedName("pinCode")
         var pinCode: String? = null,

        @SerializedName("tiid")
         var tiid: String? = null,

        @SerializedName("billAccntId")
         var billAccntId: String? = null,

        @SerializedName("maskedCCPan")
         var maskedCCPan: String? = null,

        @SerializedName("paymentType")
         var paymentType: String? = null,

        @SerializedName("expireDateCdc")
         var expireDateCdc: String? = null,

        @SerializedName("idDevice")
         var idDevice: String? = null,

        @SerializedName("xid")
         var xid: String? = null,

        @SerializedName("protocolVersion")
         var protocolVersion: String? = null,

        @SerializedName("enrStatus")
         var enrStatus: String? = null,

        @SerializedName("eci")
         var eci: String? = null,

        @SerializedName("dsTransId")
         var dsTransId: String? = null,

        @SerializedName("authenticationValue")
         var authenticationValue: String? = null,

        @SerializedName("authStatus")
         var authStatus: String? = null,

        @SerializedName("activateAutorecharge")
         var isActivateAutorecharge: Boolean = false,

        @SerializedName("traceChainId")
         var traceChainId: String? = null,

        @SerializedName("accountSatispay")
         var accountSatispay: String? = null
)
