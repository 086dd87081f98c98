/*
 * Gson request body carrying a billing account id and three URLs; each field is nullable and
 * defaults to null, so callers set only the ones they need.
 */
package it.tim.mytim.features.common.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class AddRequestModel(
    @SerializedName("billAccntId") val billAccntId: String? = null,
    @SerializedName("callbackURL") val callbackURL: String? = null,
    @SerializedName("errorURL") val errorURL: String? = null,
    @SerializedName("notifyURL") val notifyURL: String? = null,
) : BaseRequestModel()
