/*
 * Wraps the "features" array of a polyline response as a list of FeaturesDTO, with a toString that
 * prints it under the property name.
 */
package it.tim.data.datasources.remote.dto.ticketing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParkingPolylinesDTO(
    @SerializedName("features")
    val features: List<FeaturesDTO>? = null
) {
    /**
     * The label comes from the property reference, so output reads
     * "ParkingPolylinesDTO(features=...)". The list prints through its own toString, and a missing
     * list prints as null.
     */
    override fun toString(): String {
        val property = ParkingPolylinesDTO::features
        val value: Any? = property.get(this)
        val builder = StringBuilder(32)
        builder.append(ParkingPolylinesDTO::class.java.simpleName)
        builder.append("(")
        builder.append("")
        builder.append(property.name)
        builder.append("=")
        if (value is Array<*>) {
            // Arrays are printed by content, without the surrounding brackets of the wrapper
            val text = arrayOf(value).contentDeepToString()
            builder.append(text, 1, text.length - 1)
        } else {
            builder.append(value)
        }
        return builder.append(")").toString()
    }
}
