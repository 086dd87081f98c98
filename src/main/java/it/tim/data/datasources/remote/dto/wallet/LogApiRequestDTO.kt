/*
 * Packs the texts of the init, auth and verify browser exchanges, plus the web view input, into
 * one log request body.
 */
package it.tim.data.datasources.remote.dto.wallet

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * All six fields are non-null Strings with no defaults, so every one must be supplied.
 */
@Keep
data class LogApiRequestDTO(
    @SerializedName("initbrwReq")
    var initbrwReq: String,
    @SerializedName("initbrwRes")
    var initbrwRes: String,
    @SerializedName("authBrwReq")
    var authBrwReq: String,
    @SerializedName("authBrwRes")
    var authBrwRes: String,
    @SerializedName("verifyBrwResp")
    var verifyBrwResp: String,
    @SerializedName("jsonInputWebView")
    var jsonInputWebView: String
) : BaseRequestModel()
