/*
 * Request body with one optional list under the JSON key "parameters". Its element type is
 * StoryModalResponseModel.Parameters, the same class the response uses.
 */
package it.tim.mytim.features.dashboard.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.features.dashboard.network.models.response.StoryModalResponseModel

@Keep
class StoryModalRequestModel(
    @SerializedName("parameters")
    val parameters: List<StoryModalResponseModel.Parameters>? = null
)
