/*
 * Holds a geometry that Gson reads from the JSON key "paths" as a three-level list of doubles, and
 * prints it with a hand-built toString.
 */
package it.tim.data.datasources.remote.dto.ticketing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GeometryDTO(
    @SerializedName("paths")
    val path: List<List<List<Double>>>? = null
) {
    /**
     * The label comes from the property reference, so a null list prints as
     * "GeometryDTO(path=null)" and [[[1.0, 2.0]]] prints as "GeometryDTO(path=[[[1.0, 2.0]]])".
     */
    override fun toString(): String {
        val property = GeometryDTO::path
        val value: Any? = property.get(this)
        val builder = StringBuilder(32)
        builder.append(GeometryDTO::class.java.simpleName)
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
