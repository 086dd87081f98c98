/*
 * Holds one parsed response: ten nullable strings, each filled by Gson from the JSON key named in
 * its SerializedName, alongside whatever BaseResponseModel adds.
 */
package it.tim.data.datasources.remote.dto.ad

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * Keep stops code shrinking from removing or renaming the class. Every parameter has a default, so
 * Kotlin adds a no-arg constructor, and keys missing from the JSON stay null.
 */
@Keep
data class InfoAdformResponseDTO(
    @SerializedName("mail")
    var mail: String? = null,
    @SerializedName("cf")
    var cF: String? = null,
    @SerializedName("ctxLine")
    var ctxLine: String? = null,
    @SerializedName("ip")
    var ip: String? = null,
    @SerializedName("port")
    var port: String? = null,
    @SerializedName("connectivityLine")
    var connectivityLine: String? = null,
    @SerializedName("originChannel")
    var originChannel: String? = null,
    @SerializedName("lineType")
    var lineType: String? = null,
    @SerializedName("clientLinesType")
    var clientLinesType: String? = null,
    @SerializedName("wbcLine")
    var wbcLine: String? = null,
) : BaseResponseModel()
