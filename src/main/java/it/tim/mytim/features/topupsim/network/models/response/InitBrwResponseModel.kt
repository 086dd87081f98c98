/*
 * Maps a JSON response onto nullable string properties: Gson fills each one from the key named in
 * its SerializedName and leaves it null when that key is missing, and fields declared in
 * BaseResponseModel are read too.
 */
package it.tim.mytim.features.topupsim.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Keep stops code shrinking from removing or renaming this class, since Gson reaches these fields
 * by reflection.
 */
@Keep
data class InitBrwResponseModel(

    @SerializedName("threeDSMethodDomain")
    var threeDSMethodDomain: String? = null,
    @SerializedName("gdiURL")
    var gdiURL: String? = null,
    @SerializedName("protocolVersion")
    var protocolVersion: String? = null,
    @SerializedName("threeDSServerTransID")
    var threeDSServerTransID: String? = null,
    @SerializedName("errDetail")
    var errDetail: String? = null,
    @SerializedName("errDescription")
    var errDescription: String? = null,
    @SerializedName("resultCode")
    var resultCode: String? = null,
    @SerializedName("txId")
    var txId: String? = null,
    @SerializedName("merId")
    var merId: String? = null


) : BaseResponseModel()
