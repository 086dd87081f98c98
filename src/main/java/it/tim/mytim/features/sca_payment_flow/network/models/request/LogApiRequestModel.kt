/*
 * Groups six text values into one request body, and Gson writes each one under its annotated key.
 */
package it.tim.mytim.features.sca_payment_flow.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

/**
 * All six strings are required and cannot be null. Equality and copy use every field, and each key
 * matches its property name.
 */
@Keep
data class LogApiRequestModel(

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
