/*
 * Gson maps an error body onto the base error fields, plus netsCode.
 */
package it.tim.mytim.features.common.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

/**
 * The keys description and cbeCode fill errorMessage and errorCode, which are also passed to the
 * base constructor.
 */
@Keep
data class RemapErrorResponseModel(
    @SerializedName("netsCode")
    val netsCode: String? = null,
    @SerializedName("description")
    override var errorMessage: String? = null,
    @SerializedName("cbeCode")
    override var errorCode: String? = null
) : BaseResponseModel(errorMessage = errorMessage, errorCode = errorCode)
