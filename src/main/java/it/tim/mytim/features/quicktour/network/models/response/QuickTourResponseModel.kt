/*
 * Top level of the quick tour JSON, nesting the dashboard, favorite line and generic message
 * sections, and extending BaseFileModel.
 */
package it.tim.mytim.features.quicktour.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.features.prelogin.network.models.response.BaseFileModel
import it.tim.mytim.features.quicktour.QuickTourStrings

/**
 * Each section defaults to null when its key is missing.
 */
@Keep
data class QuickTourResponseModel(

    @SerializedName("Dashboard")
    val dashboard: QuickTourDashboard? = null,

    @SerializedName("FavoriteLine")
    val favoriteLine: QuickTourStrings? = null,

    @SerializedName("Generics")
    val generics: QuickTourGenerics? = null

) : BaseFileModel()
