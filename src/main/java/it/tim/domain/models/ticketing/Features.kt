/*
 * Gson model that pairs a feature's attributes with its geometry. Its toString reflects over the
 * companion's property list, so that list decides which fields appear and in what order.
 */
package it.tim.domain.models.ticketing

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KProperty1

/**
 * Class representing the Features for a ticketing model
 * */
@Keep
data class Features(
    @Expose
    @SerializedName("attributes")
    val attributes: Attributes,

    @Expose
    @SerializedName("geometry")
    val geometry: Geometry
) {
    // Lists every property of [properties] as name=value, arrays by their content
    override fun toString(): String {
        val builder = StringBuilder(32)
        builder.append(Features::class.java.simpleName)
        builder.append("(")
        // The separator is empty before the first property and ", " after it, which gives
        // Features(attributes=..., geometry=...) with no trailing comma.
        var separator = ""
        for (property in properties) {
            val name = property.name
            val value = property.get(this)
            builder.append(separator)
            builder.append(name)
            builder.append("=")
            if (value is Array<*>) {
                // Wrapping the value in a one-element array lets contentDeepToString print nested
                // content, for example [[a, b]]. Slicing from 1 to length-1 then drops the outer
                // brackets and leaves [a, b].
                val text = arrayOf(value).contentDeepToString()
                builder.append(text, 1, text.length - 1)
            } else {
                builder.append(value)
            }
            separator = ", "
        }
        return builder.append(")").toString()
    }

    companion object {
        private val properties: Array<KProperty1<Features, Any>> =
            arrayOf(Features::attributes, Features::geometry)
    }
}
