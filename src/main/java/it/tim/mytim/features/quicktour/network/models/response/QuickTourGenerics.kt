/*
 * Gathers the four shared quick tour button messages, each a nested object whose text sits under
 * its own value key.
 */
package it.tim.mytim.features.quicktour.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuickTourGenerics(

    @SerializedName("QuickTour_Close_Message")
    val quickTourCloseMessage: QuickTourGenericsValueInfo? = null,

    @SerializedName("QuickTour_Next_Message")
    val quickTourNextMessage: QuickTourGenericsValueInfo? = null,

    @SerializedName("QuickTour_DoNotShowMore_Message")
    val quickTourDoNotShowMoreMessage: QuickTourGenericsValueInfo? = null,

    @SerializedName("QuickTour_Show_Message")
    val quickTourShowMessage: QuickTourGenericsValueInfo? = null

)
