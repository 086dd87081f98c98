/*
 * Data-class request body holding only an optional period, sent under the JSON key period.
 */
package it.tim.mytim.features.movements.network.models.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MovementsRequestModel(
    @SerializedName("period")
    val period: String? = null
)
