/*
 * Cookie attributes read from the JSON into a data class extending BaseResponseModel, with the key
 * "secure" mapped to isSecure. The generated equals, hashCode and copy cover only these seven
 * constructor properties, not any inherited ones.
 */
package it.tim.mytim.features.dashboard.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class GetCookieResponseModel(
    @SerializedName("url") val url: String? = null,
    @SerializedName("path") val path: String? = null,
    @SerializedName("maxAge") val maxAge: Int? = null,
    @SerializedName("domain") val domain: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("secure") val isSecure: Boolean? = null,
    @SerializedName("value") val value: String? = null
) : BaseResponseModel()
