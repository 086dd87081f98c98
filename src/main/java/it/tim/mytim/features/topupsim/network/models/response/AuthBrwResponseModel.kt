/*
 * Holds a parsed response as eighteen nullable string fields, each tied by @SerializedName to its
 * JSON key, alongside whatever BaseResponseModel contributes. Every constructor parameter has a
 * default, so Kotlin also emits a no-argument constructor. Gson can therefore create the object
 * through it, and any key missing from the JSON leaves its field null.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * The generated equals, hashCode, toString and copy cover only these constructor properties, never
 * state inherited from BaseResponseModel.
 */
@Keep
data class AuthBrwResponseModel(
    @SerializedName("acsDomain") var acsDomain: String? = null,
    @SerializedName("authURL") var authURL: String? = null,
    @SerializedName("authStatus") var authStatus: String? = null,
    @SerializedName("enrStatus") var enrStatus: String? = null,
    @SerializedName("xid") var xid: String? = null,
    @SerializedName("cardholderInfo") var cardholderInfo: String? = null,
    @SerializedName("dsTransId") var dsTransId: String? = null,
    @SerializedName("acsTransId") var acsTransId: String? = null,
    @SerializedName("authenticationValue") var authenticationValue: String? = null,
    @SerializedName("eci") var eci: String? = null,
    @SerializedName("transStatusReason") var transStatusReason: String? = null,
    @SerializedName("transStatus") var transStatus: String? = null,
    @SerializedName("threeDSServerTransID") var threeDSServerTransID: String? = null,
    @SerializedName("errDetail") var errDetail: String? = null,
    @SerializedName("errDescription") var errDescription: String? = null,
    @SerializedName("resultCode") var resultCode: String? = null,
    @SerializedName("txId") var txId: String? = null,
    @SerializedName("merId") var merId: String? = null
) : BaseResponseModel()
