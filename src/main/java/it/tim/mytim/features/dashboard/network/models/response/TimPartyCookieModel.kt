package it.tim.mytim.features.dashboard.network.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A cookie the TIM Party page asks to keep; only its name is read, the whole JSON is stored.
 */
@Keep
data class TimPartyCookieModel(
    @SerializedName("name")
    val name: String? = null
)
