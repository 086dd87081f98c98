package it.tim.mytim.features.dashboard.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * What the TIM Party page sends when it closes: an error code to show, or where to go next.
 */
@Keep
data class CloseAndShowErrorJsonResponse(
    @SerializedName("errorCode")
    val errorCode: String? = null,
    @SerializedName("closeAndGoTo")
    val closeAndGoTo: String? = null
)
