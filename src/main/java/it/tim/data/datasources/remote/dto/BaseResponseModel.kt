/*
 * Mutable counterpart of BaseResponseDTO with the same three nullable JSON fields declared as var,
 * so they can be reassigned after parsing.
 */
package it.tim.data.datasources.remote.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
open class BaseResponseModel(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("errorMessage")
    open var errorMessage: String? = null,
    @SerializedName("errorCode")
    open var errorCode: String? = null
)
