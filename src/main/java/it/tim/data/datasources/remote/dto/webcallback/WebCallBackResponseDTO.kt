/*
 * Gson-mapped reply whose ten string fields cover a result block (sid, cli, resultCode,
 * resultDescription) and a separate set of code, message and source fields; each defaults to null,
 * so only the keys present in the JSON get values.
 */
package it.tim.data.datasources.remote.dto.webcallback

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class WebCallBackResponseDTO(
    @SerializedName("sid")
    var sid: String? = null,
    @SerializedName("cli")
    var cli: String? = null,
    @SerializedName("resultCode")
    var resultCode: String? = null,
    @SerializedName("resultDescription")
    var resultDescription: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("errorSourceSystem")
    var errorSourceSystem: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("moreInfo")
    var moreInfo: String? = null,
    @SerializedName("timestamp")
    var timestamp: String? = null,
    @SerializedName("userMessage")
    var userMessage: String? = null,
) : BaseResponseModel()
