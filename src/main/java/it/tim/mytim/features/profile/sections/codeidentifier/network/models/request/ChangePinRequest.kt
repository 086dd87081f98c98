/*
 * Request body with one nullable field, which Gson serializes under the JSON key "pin".
 */
package it.tim.mytim.features.profile.sections.codeidentifier.network.models.request

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.request.BaseRequestModel

@Keep
data class ChangePinRequest(
    @SerializedName("pin") var pin: String? = null
): BaseRequestModel()
