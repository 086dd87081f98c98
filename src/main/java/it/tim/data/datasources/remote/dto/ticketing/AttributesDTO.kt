/*
 * Gson model for one record's FID, ZONA, TOPONIMO and TARIFFA string fields, with a hand-written
 * toString that lists the four properties in declared order.
 */
package it.tim.data.datasources.remote.dto.ticketing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlin.reflect.KProperty1

@Keep
data class AttributesDTO (
    @SerializedName("FID")
    val fid: String? = null,

    @SerializedName("ZONA")
    val zona: String? = null,

    @SerializedName("TOPONIMO")
    val toponimo: String? = null,

    @SerializedName("TARIFFA")
    val tariffa: String? = null
) {
    // Builds "ClassName(prop=value, ...)" from the property references; array values print their contents
    override fun toString(): String {
        // The order of this array sets the output order, e.g. AttributesDTO(fid="7") prints
        // "AttributesDTO(fid=7, zona=null, toponimo=null, tariffa=null)", with nulls appended as
        // the text null.
        val properties = arrayOf<KProperty1<AttributesDTO, *>>(
            AttributesDTO::fid,
            AttributesDTO::zona,
            AttributesDTO::toponimo,
            AttributesDTO::tariffa
        )
        val builder = StringBuilder(32)
        builder.append(AttributesDTO::class.java.simpleName)
        builder.append("(")
        // Empty on the first pass so no comma comes before the first property, then set to ", "
        // after each one.
        var separator = ""
        for (property in properties) {
            val value = property.get(this)
            builder.append(separator)
            builder.append(property.name)
            builder.append("=")
            if (value is Array<*>) {
                // Wrapping the array in another one and then dropping the outer brackets turns an
                // array of "a","b" from "[[a, b]]" into "[a, b]".
                val text = arrayOf(value).contentDeepToString()
                builder.append(text, 1, text.length - 1)
            } else {
                builder.append(value)
            }
            separator = ", "
        }
        return builder.append(")").toString()
    }
}
