/*
 * Gson-serialized request body with a checkRipe flag, false by default, and an optional ctxLine
 * string, both settable after construction.
 */
package it.tim.mytim.shared.utils.adform.network.models.request

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class InfoAdformRequestModel(
    @SerializedName("checkRipe")
    var isCheckRipe: Boolean = false,
    @SerializedName("ctxLine")
    var ctxLine: String? = null
) : BaseRequestModel()
