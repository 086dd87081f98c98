/*
 * Gson fills one key/value pair from a JSON body into this model, which also inherits
 * BaseResponseModel's members.
 */
package it.tim.mytim.features.joturl.network.models.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class JoturlGetParametersResponseModel (
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("value")
    var value: String? = null
) : BaseResponseModel()
