/*
 * Holds a parsed JSON response where a modal can sit at the top level, under a "fisso" object, or
 * under a "mobile" object; any absent key leaves its field null.
 */
package it.tim.mytim.features.dashboard.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.mytim.features.dashboard.network.models.response.StoryModalResponseModel

/**
 * Keep stops the shrinker from removing or renaming these classes, which Gson fills by reflection.
 */
@Keep
data class DashboardTimPartyModalJsonModel(@SerializedName("fisso") var fisso: Fisso? = null,
                                           @SerializedName("mobile") var mobile: Mobile? = null,
                                           @SerializedName("modal") var modal: StoryModalResponseModel.Modal? = null) : BaseResponseModel() {
    @Keep
    data class Fisso(@SerializedName("modal") var modal: StoryModalResponseModel.Modal? = null)
    @Keep
    class Mobile(@SerializedName("modal") var modal: StoryModalResponseModel.Modal? = null)
}
