/*
 * Gson response model with six optional string parameters for wallet authentication, built on top
 * of BaseResponseModel.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class AuthenticationParametersDTO(
    @SerializedName("merId")
    var merId: String? = null,

    @SerializedName("derivedKey")
    var derivedKey: String? = null,

    @SerializedName("info")
    var info: String? = null,

    @SerializedName("merCustId")
    var merCustId: String? = null,

    @SerializedName("salt")
    var salt: String? = null,

    @SerializedName("algorithm")
    var algorithm: String? = null
) : BaseResponseModel()
