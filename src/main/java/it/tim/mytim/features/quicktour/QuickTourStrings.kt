/*
 * Holds the texts of one quick-tour step as Gson maps them. Each @SerializedName fixes its JSON
 * key, and every field, including the step counts, is a nullable String that stays null when the
 * key is absent.
 */
package it.tim.mytim.features.quicktour

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuickTourStrings(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("imageUrl")
        var imageUrl: String? = null,
        @SerializedName("stepNumber")
        var stepNumber: String? = null,
        @SerializedName("totStepNumber")
        var totStepNumber: String? = null,
        @SerializedName("chkText")
        var chkText: String? = null
)
