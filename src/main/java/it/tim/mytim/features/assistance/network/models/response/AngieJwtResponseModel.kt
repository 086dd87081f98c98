/*
 * Holds one optional token, read from the "JWT" key of a response, alongside the BaseResponseModel
 * fields.
 */
package it.tim.mytim.features.assistance.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class AngieJwtResponseModel(

    @SerializedName("JWT")
    val jwt: String? = null

): BaseResponseModel()
