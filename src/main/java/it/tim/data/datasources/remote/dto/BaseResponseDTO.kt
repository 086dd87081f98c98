/*
 * Read-only base for response DTOs, with nullable status, errorMessage and errorCode fields; the
 * last two are open so subclasses can override them.
 */
package it.tim.data.datasources.remote.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
open class BaseResponseDTO(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("errorMessage")
    open val errorMessage: String? = null,
    @SerializedName("errorCode")
    open val errorCode: String? = null,
)
