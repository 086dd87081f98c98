package it.tim.mytim.features.movements.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, so two requests with the same period are not equal.
 */
@Keep
class MovementsTrafficRequestModel(
    @SerializedName("period")
    val period: String? = null
)
