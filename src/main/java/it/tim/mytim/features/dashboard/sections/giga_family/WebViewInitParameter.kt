/*
 * A mutable set of optional strings that Gson maps to and from the JSON keys named in each
 * SerializedName, so the Kotlin property names can change without changing the JSON. Every field
 * defaults to null, so the model can be built with no arguments, and keys missing from the input
 * stay null.
 */
package it.tim.mytim.features.dashboard.sections.giga_family

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class WebViewInitParameter(
    @SerializedName("codiceOfferta") var codiceOfferta: String? = null,
    @SerializedName("numLineaMaster") var numLineaMaster: String? = null,
    @SerializedName("idNetwork") var idNetwork: String? = null,
    @SerializedName("tipoOfferta") var tipoOfferta: String? = null,
    @SerializedName("idInvariante") var idInvariante: String? = null,
    @SerializedName("cic") var cic: String? = null,
    @SerializedName("offerDescription") var offerDescription: String? = null,
    @SerializedName("offerName") var offerName: String? = null,
    @SerializedName("offerCondition") var offerCondition: String? = null,
    @SerializedName("serviceNumber") var serviceNumber: String? = null,
    @SerializedName("accessToken") var accessToken: String? = null,
    @SerializedName("idDevice") var idDevice: String? = null
)
