/*
 * Wraps one message text, read from the JSON key value; it stays null when that key is absent.
 */
package it.tim.mytim.features.quicktour.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuickTourGenericsValueInfo(

    @SerializedName("value")
    val value: String? = null

)
