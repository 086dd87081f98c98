/*
 * Holds a three-level nested list of doubles and parcels it as size-prefixed lists at every level.
 * The Parcel constructor rebuilds the same nesting by reading each size and then that many
 * children, so the read and write orders must match exactly. toString prints the path through
 * property references.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import kotlin.reflect.KProperty1

data class GeometryUiModel(
    val path: List<List<List<Double>>> = emptyList()
) : BaseUiModel {
    /**
     * For example, a path [[[1.0, 2.0]]] is written as 1, 1, 2, 1.0, 2.0. Reading takes the outer
     * size 1, the inner size 1, the innermost size 2, then the two doubles.
     */
    constructor(parcel: Parcel) : this(
        MutableList(parcel.readInt()) {
            MutableList(parcel.readInt()) {
                MutableList(parcel.readInt()) {
                    parcel.readDouble()
                }
            }
        }
    )

    // Lists each property as name=value, printing array contents instead of array identities
    override fun toString(): String {
        val properties = arrayOf<KProperty1<GeometryUiModel, *>>(GeometryUiModel::path)
        val builder = StringBuilder(32)
        builder.append(GeometryUiModel::class.java.simpleName)
        builder.append("(")
        var separator = ""
        for (property in properties) {
            val value = property.get(this)
            builder.append(separator)
            builder.append(property.name)
            builder.append("=")
            if (value is Array<*>) {
                val text = arrayOf(value).contentDeepToString()
                // The offsets 1 and length - 1 strip the brackets added by the wrapping array.
                builder.append(text, 1, text.length - 1)
            } else {
                builder.append(value)
            }
            separator = ", "
        }
        return builder.append(")").toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(path.size)
        path.forEach {
            writeInt(it.size)
            it.forEach {
                writeInt(it.size)
                it.forEach {
                    writeDouble(it)
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GeometryUiModel> {
        override fun createFromParcel(parcel: Parcel): GeometryUiModel {
            return GeometryUiModel(parcel)
        }

        override fun newArray(size: Int): Array<GeometryUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
