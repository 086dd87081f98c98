/*
 * Gson model pairing an AttributesDTO with a GeometryDTO, with a toString built from the two
 * property references.
 */
package it.tim.data.datasources.remote.dto.ticketing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KProperty1

@Keep
data class FeaturesDTO (
    @SerializedName("attributes")
    val attributes: AttributesDTO? = null,

    @SerializedName("geometry")
    val geometry: GeometryDTO? = null
) {
    // Builds "ClassName(prop=value, ...)" from the property references; array values print their contents
    override fun toString(): String {
        val properties = arrayOf<KProperty1<FeaturesDTO, *>>(
            FeaturesDTO::attributes,
            FeaturesDTO::geometry
        )
        val builder = StringBuilder(32)
        builder.append(FeaturesDTO::class.java.simpleName)
        builder.append("(")
        var separator = ""
        for (property in properties) {
            // Nested values use their own toString, so attributes prints in AttributesDTO's custom
            // format; with both null the result is "FeaturesDTO(attributes=null, geometry=null)".
            val value = property.get(this)
            builder.append(separator)
            builder.append(property.name)
            builder.append("=")
            if (value is Array<*>) {
                val text = arrayOf(value).contentDeepToString()
                // Skips the outer brackets added by the wrapping arrayOf, keeping only the array's
                // own bracketed contents.
                builder.append(text, 1, text.length - 1)
            } else {
                builder.append(value)
            }
            separator = ", "
        }
        return builder.append(")").toString()
    }
}
