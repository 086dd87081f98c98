/*
 * Gson maps a response's "features" array into this class, and @Keep protects it from shrinking.
 */
package it.tim.domain.models.ticketing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParkingPolylinesResponse(
    @SerializedName("features")
    val features : List<Features>
) {
    companion object
}
