/*
 * Holds the dashboard quick tour texts that Gson reads from the JSON keys Domiciliation and
 * ChangeLine; a missing key leaves its field null.
 */
package it.tim.mytim.features.quicktour.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.features.quicktour.QuickTourStrings

@Keep
data class QuickTourDashboard(

    @SerializedName("Domiciliation")
    val domiciliation: QuickTourStrings? = null,

    @SerializedName("ChangeLine")
    val changeLine: QuickTourStrings? = null
)
