package it.tim.mytim.features.assistance.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

/**
 * Keeps the class and its fields from being removed or renamed by the code shrinker, so Gson can
 * still find them.
 */
@Keep
data class GetCookieResponseModel(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("maxAge")
    val maxAge: Int? = null,
    @SerializedName("domain")
    val domain: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("secure")
    val isSecure: Boolean? = null,
    @SerializedName("value")
    val value: String? = null
): BaseResponseModel()
