package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

import kotlin.reflect.KProperty1

/**
 * Model representing the attributes of a ticket
 *
 * @property fid String representing the fid of the ticket
 * @property zona String representing the zona of the ticket
 * @property toponimo String representing the toponimo of the ticket
 * @property tariffa String representing the tariffa of the ticket
 */
data class AttributesUiModel(
    val fid: String = "",
    val zona: String = "",
    val toponimo: String = "",
    val tariffa: String = ""
) : BaseUiModel, Parcelable {

    /**
     * Reads the four strings in the order writeToParcel writes them. Swapping any two restores
     * values into the wrong fields without error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Builds the text from the listed properties, e.g. AttributesUiModel(fid="7") gives
     * "AttributesUiModel(fid=7, zona=, toponimo=, tariffa=)". A new property is left out until it
     * is added to this array.
     */
    override fun toString(): String {
        val properties = arrayOf<KProperty1<AttributesUiModel, *>>(
            AttributesUiModel::fid,
            AttributesUiModel::zona,
            AttributesUiModel::toponimo,
            AttributesUiModel::tariffa
        )
        // The capacity is only an initial hint, and the builder grows past 32 chars.
        val builder = StringBuilder(32)
        builder.append(AttributesUiModel::class.java.simpleName)
        builder.append("(")
        // Starts empty so no comma comes before the first property.
        var separator = ""
        for (property in properties) {
            val value = property.get(this)
            builder.append(separator)
            builder.append(property.name)
            builder.append("=")
            if (value is Array<*>) {
                // drop the brackets of the wrapping array
                val text = arrayOf(value).contentDeepToString()
                builder.append(text, 1, text.length - 1)
            } else {
                builder.append(value)
            }
            separator = ", "
        }
        return builder.append(")").toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fid)
        parcel.writeString(zona)
        parcel.writeString(toponimo)
        parcel.writeString(tariffa)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttributesUiModel> {
        override fun createFromParcel(parcel: Parcel): AttributesUiModel {
            return AttributesUiModel(parcel)
        }

        override fun newArray(size: Int): Array<AttributesUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
